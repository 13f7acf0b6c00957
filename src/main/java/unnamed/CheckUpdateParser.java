/*
 * Parses an update-check response: the "applist" array becomes a list of AppInfo via
 * AppInfoParser, which is returned as the payload and cached in memory under CHECKUPDATE_DATA_KEY.
 * Unlike most parsers here, it does not check a "status" field, so only a JSON parse error marks
 * the payload failed.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckUpdateParser extends ResponseParser {

	public static final String CHECKUPDATE_DATA_KEY = "com.http.parse.CHECKUPDATE_DATA";

	@Override
	public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
		ParsedPayload<ArrayList<DataModels.AppInfo>> parsedPayload = new ParsedPayload<ArrayList<DataModels.AppInfo>>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
			if (object == null) {
				parsedPayload.code = STATUS_FAILED;
				return parsedPayload;
			}

            parsedPayload.code = STATUS_OK;
            // A missing "applist" still counts as success and yields an empty list.
            ArrayList<DataModels.AppInfo> app = AppInfoParser.parseAppInfos(object.optJSONArray("applist"));
            parsedPayload.data = app;
            LibCore.getStorageManager().putMemory(CHECKUPDATE_DATA_KEY, app);

        } catch (Exception e) {
			parsedPayload.code = STATUS_FAILED;
			parsedPayload.message = "JSON Paraser error " + e.getMessage();
		}

		return parsedPayload;
	}
}
