/*
 * Converts a JSON array of app records into a list of AppInfo objects. AppListParser,
 * CheckUpdateParser, DetailRecommendParser, HotSearchParser and RankParser all use it, so the key
 * names read here define the app record format for every one of those responses.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfoParser {

    /**
     * Returns an empty list, never null, when the array is null. Elements that are not JSON
     * objects are skipped, and missing keys fall back to optString's empty text and optInt's zero,
     * so a sparse record still yields an entry. For example, [{"name":"A"}, 5] gives one AppInfo
     * named "A" with versionCode 0. If an exception ends the loop, the apps added so far are still
     * returned.
     */
    public static ArrayList<DataModels.AppInfo> parseAppInfos(JSONArray array) {
        ArrayList<DataModels.AppInfo> appinfos = new ArrayList<DataModels.AppInfo>();
        if (array != null) {
            try {
                int len = array.length();
                for (int idx = 0; idx < len; idx++) {
                    JSONObject object = array.optJSONObject(idx);
                    if (object != null) {
                        DataModels.AppInfo apps = new DataModels.AppInfo();
                        apps.size = object.optString("size");
                        apps.description = object.optString("description");
                        // JSON key names differ from field names here: "vercode" fills
                        // versionCode, "pkg" fills packageName, "download" fills downloadUrl and
                        // "version" fills versionName.
                        apps.versionCode = object.optInt("vercode");
                        apps.rate = object.optInt("rate");
                        apps.packageName = object.optString("pkg");
                        apps.downloadUrl = object.optString("download");
                        apps.iconUrl = object.optString("icon");
                        apps.count = object.optInt("count");
                        apps.name = object.optString("name");
                        apps.publishDate = object.optString("publishdate");
                        apps.source = object.optInt("source");
                        apps.versionName = object.optString("version");
                        apps.signature = object.optString("signature");
                        apps.md5 = object.optString("md5");
                        apps.subcate = object.optString("subcate");
                        apps.category = object.optString("category");

                        appinfos.add(apps);
                    }
                }
            } catch (Exception e) {
            }
        }

        return appinfos;
    }
}
