/*
 * Turns a search reply into a SearchResult holding the keyword and a single app list. It marks the
 * result as a normal or hot search and also stores it in memory under SEARCH_ACTION.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.HttpRequester.HttpResponse;

public class SearchAppParser extends ResponseParser {

    public static final String SEARCH_ACTION = "com.http.parse.SEARCH_DATA";

    @SuppressWarnings("unused")
    @Override
    public ParsedPayload<?> process(HttpResponse response) {
        ParsedPayload<DataModels.SearchResult> ret = new ParsedPayload<DataModels.SearchResult>();
        
        try {
            String message = response.getMessage();
            // A message that is not JSON throws here and lands in the catch, which returns
            // STATUS_FAILED with the parse error text.
            JSONObject content = new JSONObject(message);
            
            if (content == null) {
                ret.code = STATUS_FAILED;
            } else {
                ret.code = STATUS_OK;
                
                DataModels.SearchResult data = new DataModels.SearchResult();
                data.keyword = content.optString("keyword");
                data.apps = AppInfoParser.parseAppInfos(content.optJSONArray("applist"));
                
                // An empty or missing keyword marks the result as a hot search list; for example,
                // {"keyword":"","applist":[...]} yields SEARCH_HOT.
                if (!TextUtils.isEmpty(data.keyword)) {
                    data.type = DataModels.SearchType.SEARCH_NORMAL;
                } else {
                    data.type = DataModels.SearchType.SEARCH_HOT;
                }
                
                ret.data = data;
                // The same object is cached in memory so other code can read it under
                // SEARCH_ACTION.
                LibCore.getStorageManager().putMemory(SEARCH_ACTION, data);
            }
        } catch (Exception e) {
            ret.code = STATUS_FAILED;
            ret.message = "JSON Paraser error " + e.getMessage();
        }

        return ret;
    }

}
