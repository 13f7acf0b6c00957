/*
 * Parses one page of an app list response into an AppListPage and also accumulates every parsed
 * page in a shared in-memory cache under APPLIST_DATA_KEY. That cache maps the constructor's
 * cacheKey to a map from page number to that page's apps, so different lists and pages sit side by
 * side. A repeated page number overwrites the earlier entry. A non-OK status, a missing "data"
 * object or a JSON error yields STATUS_FAILED, with no data and no cache change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppListParser extends ResponseParser {
    private static final String TAG = AppListParser.class.getSimpleName();

    public static final String APPLIST_DATA_KEY = "com.http.parse.APPLIST_DATA";
    /**
     * Selects the inner page map this parser writes to, so two parsers built with the same key
     * share and overwrite each other's pages.
     */
    private String cacheKey;

    public AppListParser(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.AppListPage> parsedPayload = new ParsedPayload<DataModels.AppListPage>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            // Any status other than STATUS_OK stops here, before the cache is read or written.
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                DataModels.AppListPage applist = new DataModels.AppListPage();
                applist.total = data.optInt("total");
                applist.pageNo = data.optInt("pageno");
                applist.pages = data.optInt("pages");
                applist.pageSize = data.optInt("pagesize");

                // Reuses the map left by earlier calls, so pages from every list accumulate; the
                // first call creates a new one.
                Object obj = LibCore.getStorageManager().getMemory(APPLIST_DATA_KEY);
                Map<String, HashMap<Integer, ArrayList<DataModels.AppInfo>>> allmap;
                if (obj == null) {
                    allmap = new HashMap<String, HashMap<Integer, ArrayList<DataModels.AppInfo>>>();
                } else {
                    allmap = (Map<String, HashMap<Integer, ArrayList<DataModels.AppInfo>>>) obj;
                }

                if (!allmap.containsKey(cacheKey)) {
                    HashMap<Integer, ArrayList<DataModels.AppInfo>> map = new HashMap<Integer, ArrayList<DataModels.AppInfo>>();
                    allmap.put(cacheKey, map);
                }

                HashMap<Integer, ArrayList<DataModels.AppInfo>> map = allmap.get(cacheKey);
                applist.apps = AppInfoParser.parseAppInfos(data.optJSONArray("app"));
                // Example: with cacheKey "game" and pageno 2, the cache entry allmap["game"][2]
                // becomes this page's apps, and fetching page 2 again replaces that list.
                map.put(applist.pageNo, applist.apps);
                allmap.put(cacheKey, map);

                parsedPayload.data = applist;
                parsedPayload.code = STATUS_OK;
                // Putting the map back is what makes a map created in this call visible to later
                // calls.
                LibCore.getStorageManager().putMemory(APPLIST_DATA_KEY, allmap);

            } else {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;

            }
        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
            Logger.debug(TAG, parsedPayload.message);
        }

        return parsedPayload;
    }
}
