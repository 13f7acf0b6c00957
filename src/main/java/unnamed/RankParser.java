/*
 * Parses a ranking response straight from the top level of the JSON, with no "data" wrapper and no
 * status check. It reads model, image, title and the "applist" apps into a RankData, which is
 * returned and cached under RANK_DATA_KEY.
 */
package unnamed;

import org.json.JSONObject;

public class RankParser extends ResponseParser {
    public static final String RANK_DATA_KEY = "com.http.parse.RANK_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.RankData> parsedPayload = new ParsedPayload<DataModels.RankData>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object == null) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            // The code is set to OK before any field is read; only an exception during parsing
            // turns it into STATUS_FAILED.
            parsedPayload.code = STATUS_OK;
            DataModels.RankData ranking = new DataModels.RankData();
            ranking.model = object.optInt("model");
            ranking.image = object.optString("image");
            ranking.title = object.optString("title");
            ranking.apps = AppInfoParser.parseAppInfos(object.optJSONArray("applist"));
            parsedPayload.data = ranking;
            LibCore.getStorageManager().putMemory(RANK_DATA_KEY, ranking);

        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }
}
