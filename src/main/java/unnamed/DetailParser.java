/*
 * Parses an app detail response into an AppDetail. After an OK status, scalar fields are copied
 * from "data" and the "snapshot" array becomes a list of strings. The result is returned and
 * stored in memory under DETAIL_DATA_KEY, replacing the previous detail, so only the latest detail
 * is cached. Failure paths set STATUS_FAILED and leave the cache alone.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailParser extends ResponseParser {
    public static final String DETAIL_DATA_KEY = "com.http.parse.DETAIL_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.AppDetail> parsedPayload = new ParsedPayload<DataModels.AppDetail>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                DataModels.AppDetail detail = new DataModels.AppDetail();
                // Most keys match those AppInfoParser reads ("pkg", "vercode", "version",
                // "download"); this response adds "fullinfo", "updateinfo" and the snapshot list.
                detail.packageName = data.optString("pkg");
                detail.count = data.optInt("count");
                detail.name = data.optString("name");
                detail.versionCode = data.optInt("vercode");
                detail.versionName = data.optString("version");

                detail.iconUrl = data.optString("icon");
                detail.snapshots = parseSnapshots(data.optJSONArray("snapshot"));

                detail.description = data.optString("description");
                detail.fullInfo = data.optString("fullinfo");

                detail.rate = data.optInt("rate");
                detail.updateInfo = data.optString("updateinfo");
                detail.downloadUrl = data.optString("download");

                detail.md5 = data.optString("md5");
                detail.publishDate = data.optString("publishdate");
                detail.signature = data.optString("signature");
                detail.size = data.optString("size");
                detail.source = data.optInt("source");
                detail.subcate = data.optString("subcate");
                detail.category = data.optString("category");

                parsedPayload.data = detail;
                parsedPayload.code = STATUS_OK;
                LibCore.getStorageManager().putMemory(DETAIL_DATA_KEY, detail); // 缓存详情数据

            } else {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;

            }
        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }

    /**
     * Each element is read with optString, so number elements become their text form. Unlike the
     * object parsers, this loop skips nothing, so the list is as long as the array. A null array
     * gives an empty list.
     */
    private ArrayList<String> parseSnapshots(JSONArray array) {
        ArrayList<String> snapshots = new ArrayList<String>();
        if (array != null) {
            try {
                int len = array.length();
                for (int idx = 0; idx < len; idx++) {
                    String snaps = array.optString(idx);
                    snapshots.add(snaps);
                }
            } catch (Exception e) {
            }
        }

        return snapshots;
    }
}
