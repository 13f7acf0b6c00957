/*
 * Parses hot-search results. On an OK status, the top-level "data" array becomes AppInfo entries
 * via AppInfoParser, wrapped in a HotSearchData, returned and cached under HOT_SEARCH_DATA_KEY. A
 * missing array still succeeds with no apps, while a non-OK status or a JSON error gives
 * STATUS_FAILED.
 */
package unnamed;

import org.json.JSONObject;

public class HotSearchParser extends ResponseParser {
    public static final String HOT_SEARCH_DATA_KEY = "com.http.parse.HOT_SEARCH_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.HotSearchData> parsedPayload = new ParsedPayload<DataModels.HotSearchData>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            DataModels.HotSearchData hotsearch = new DataModels.HotSearchData();
            hotsearch.apps = AppInfoParser.parseAppInfos(object.optJSONArray("data"));
            parsedPayload.data = hotsearch;
            parsedPayload.code = STATUS_OK;
            LibCore.getStorageManager().putMemory(HOT_SEARCH_DATA_KEY, hotsearch);
        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }
}
