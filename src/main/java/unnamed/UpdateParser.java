/*
 * Turns an update reply into an UpdateInfo and caches it under START_UPDATE_ACTION. Only a
 * negative status or a JSON error counts as failure. Fields are copied from the data object as
 * strings.
 */
package unnamed;

import org.json.JSONObject;

import unnamed.HttpRequester.HttpResponse;

public class UpdateParser extends ResponseParser {

    public static final String START_UPDATE_ACTION = "com.http.parse.START_UPDATE_DATA";

    @Override
    public ParsedPayload<?> process(HttpResponse response) {
        ParsedPayload<DataModels.UpdateInfo> ret = new ParsedPayload<DataModels.UpdateInfo>();

        try {
            String message = response.getMessage();
            JSONObject info = new JSONObject(message);

            // optInt gives 0 when status is absent, so only an explicit negative status fails;
            // status -1 fails, while status 0 or 1 succeeds.
            if (info == null || (info.optInt("status") < 0)) {
                ret.code = STATUS_FAILED;
            } else {
                ret.code = STATUS_OK;
                DataModels.UpdateInfo updateInfo = new DataModels.UpdateInfo();
                JSONObject data = info.optJSONObject("data");

                // Without a data object, the reply still counts as OK, and an UpdateInfo with
                // every field at its default is returned and cached.
                if (data != null) {
                    // Each field is read with optString, so a missing key becomes an empty string,
                    // and numbers or booleans become their text form; isUpdate true becomes
                    // "true".
                    updateInfo.apkVersion = data.optString("apkVersion");
                    updateInfo.fileHash = data.optString("fileHash");
                    updateInfo.filePath = data.optString("filePath");
                    updateInfo.coPath = data.optString("coPath");
                    updateInfo.moPath = data.optString("moPath");
                    updateInfo.newContent = data.optString("newContent");
                    updateInfo.description = data.optString("description");
                    updateInfo.series = data.optString("series");
                    updateInfo.type = data.optString("type");
                    updateInfo.isUpdate = data.optString("isUpdate");
                    updateInfo.updateType = data.optString("updateType");
                    updateInfo.versionType = data.optString("versionType");
                    updateInfo.baseVersion = data.optString("baseVersion");
                    updateInfo.bootUpgrade = data.optString("bootUpgrade");
                    updateInfo.upgradeImage = data.optString("upgradeImage");
                    updateInfo.upgradeImageMd5 = data.optString("upgradeImageMd5");
                }

                ret.data = updateInfo;
                LibCore.getStorageManager().putMemory(START_UPDATE_ACTION, updateInfo);
            }
        } catch (Exception e) {
            ret.code = STATUS_FAILED;
            ret.message = "JSON Paraser error " + e.getMessage();
        }

        return ret;
    }

}
