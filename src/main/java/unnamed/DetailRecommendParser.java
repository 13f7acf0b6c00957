/*
 * Parses recommended apps for a detail page. On an OK status, the top-level "data" array (an array
 * here, not the object DetailParser reads) becomes AppInfo entries via AppInfoParser. The list is
 * returned and cached under DETAIL_RECOMMEND_DATA_KEY. A missing array still counts as success,
 * with an empty list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public class DetailRecommendParser extends ResponseParser {

    public static final String DETAIL_RECOMMEND_DATA_KEY = "com.http.parse.DETAIL_RECOMMEND_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<ArrayList<DataModels.AppInfo>> parsedPayload = new ParsedPayload<ArrayList<DataModels.AppInfo>>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            ArrayList<DataModels.AppInfo> recommend = AppInfoParser.parseAppInfos(object.optJSONArray("data"));
            parsedPayload.data = recommend;
            parsedPayload.code = STATUS_OK;
            LibCore.getStorageManager().putMemory(DETAIL_RECOMMEND_DATA_KEY, recommend);

        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }
}
