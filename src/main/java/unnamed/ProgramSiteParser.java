/*
 * Parses a list of program sites. On an OK status, the top-level "data" array is turned into
 * ProgramSite entries, which are returned and cached in memory under PROGRAM_SITE_DATA_KEY,
 * replacing the previous list. A missing array yields an empty list with STATUS_OK, while a non-OK
 * status or a JSON error yields STATUS_FAILED.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramSiteParser extends ResponseParser {

    public static final String PROGRAM_SITE_DATA_KEY = "com.http.parse.PROGRAM_SITE_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<ArrayList<DataModels.ProgramSite>> parsedPayload = new ParsedPayload<ArrayList<DataModels.ProgramSite>>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            // Here "data" is read as an array, not as an object wrapping the fields.
            ArrayList<DataModels.ProgramSite> sites = parseSites(object.optJSONArray("data"));
            parsedPayload.data = sites;
            parsedPayload.code = STATUS_OK;
            LibCore.getStorageManager().putMemory(PROGRAM_SITE_DATA_KEY, sites);  // 缓存节目站点数据

        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }

    /**
     * Each JSON-object element becomes one site; other elements are skipped. For example,
     * {"subcate":"7","subcateStr":"Movies"} gives subcate "7" and subcateName "Movies". If an
     * exception ends the loop, the sites already added are returned.
     */
    private ArrayList<DataModels.ProgramSite> parseSites(JSONArray array) {
        ArrayList<DataModels.ProgramSite> sites = new ArrayList<DataModels.ProgramSite>();
        if (array != null) {
            try {
                int len = array.length();
                for (int idx = 0; idx < len; idx++) {
                    JSONObject subcate = array.optJSONObject(idx);

                    if (subcate != null) {
                        DataModels.ProgramSite site = new DataModels.ProgramSite();
                        site.subcate = subcate.optString("subcate");
                        site.subcateName = subcate.optString("subcateStr");
                        sites.add(site);
                    }
                }
            } catch (Exception e) {
            }
        }

        return sites;
    }
}
