/*
 * Parses a search reply that reports a status and groups apps as video, game and other. It merges
 * the three groups into apps in that order and caches the result in memory under
 * NORMAL_SEARCH_ACTION. A JSON error, or any status other than STATUS_OK, returns STATUS_FAILED
 * with no data.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.HttpRequester.HttpResponse;

public class SearchResultParser extends ResponseParser {

    public static final String NORMAL_SEARCH_ACTION = "com.http.parse.NORMAL_SEARCH_DATA";

    @Override
    public ParsedPayload<?> process(HttpResponse response) {
        ParsedPayload<DataModels.SearchResult> ret = new ParsedPayload<DataModels.SearchResult>();
        
        try {
            String message = response.getMessage();
            JSONObject content = new JSONObject(message);
            // optInt yields 0 when status is missing, so whether a reply without a status passes
            // depends on the value of STATUS_OK.
            int status = content.optInt("status");
            
            if (status != STATUS_OK) {
                ret.code = STATUS_FAILED;
            } else {
                DataModels.SearchResult result = new DataModels.SearchResult();
                result.keyword = content.optString("keyword");
                result.videos = AppInfoParser.parseAppInfos(content.optJSONArray("video"));
                result.games = AppInfoParser.parseAppInfos(content.optJSONArray("game"));
                result.others = AppInfoParser.parseAppInfos(content.optJSONArray("other"));
                
                ArrayList<DataModels.AppInfo> list = new ArrayList<DataModels.AppInfo>();
                // The merged order is videos, then games, then others; 2, 1 and 3 entries give 6
                // apps, with the game at index 2. If parseAppInfos returns null for a missing
                // array, addAll throws and the catch reports failure.
                list.addAll(result.videos);
                list.addAll(result.games);
                list.addAll(result.others);
                
                result.apps = list;
                    
                ret.data = result;
                ret.code = STATUS_OK;
                
                LibCore.getStorageManager().putMemory(NORMAL_SEARCH_ACTION, result);
            }
        } catch (Exception e) {
            ret.code = STATUS_FAILED;
            ret.message = "JSON Paraser error " + e.getMessage();
        }

        return ret;
    }

}
