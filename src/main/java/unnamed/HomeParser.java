/*
 * Parses the home screen response. After an OK status, the "subject", "recommend" and
 * "application" arrays in "data" are each turned into a list of HomeData.Item by one shared
 * section parser. The resulting HomeData is returned and stored in memory under HOME_DATA_KEY,
 * replacing the previous home data. A non-OK status, a missing "data" object or a JSON error
 * yields STATUS_FAILED and leaves the cache unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeParser extends ResponseParser {
    public static final String HOME_DATA_KEY = "com.http.parse.HOME_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.HomeData> parsedPayload = new ParsedPayload<DataModels.HomeData>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                JSONArray subjectJ = data.optJSONArray("subject");
                JSONArray recommendJ = data.optJSONArray("recommend");
                JSONArray applicationJ = data.optJSONArray("application");

                DataModels.HomeData home = new DataModels.HomeData();
                // All three sections share one item shape. A missing array leaves its section an
                // empty list rather than null, so the other sections still load.
                home.subjects = parseSections(subjectJ);
                home.recommends = parseSections(recommendJ);
                home.applications = parseSections(applicationJ);
                parsedPayload.code = STATUS_OK;
                parsedPayload.data = home;
                LibCore.getStorageManager().putMemory(HOME_DATA_KEY, home);  // 缓存主页数据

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
     * Each JSON-object element yields one Item with every field read; missing keys default to
     * empty text or zero. Non-object elements are skipped. If an exception ends the loop, the
     * items already added are returned.
     */
    private List<DataModels.HomeData.Item> parseSections(JSONArray array) {
        List<DataModels.HomeData.Item> sections = new ArrayList<DataModels.HomeData.Item>();
        if (array != null) {
            try {
                int len = array.length();
                for (int idx = 0; idx < len; idx++) {
                    JSONObject e = array.optJSONObject(idx);
                    if (e != null) {
                        DataModels.HomeData.Item section = new DataModels.HomeData.Item();
                        section.count = e.optInt("count");
                        section.name = e.optString("name");
                        section.poster = e.optString("poster");
                        section.versionCode = e.optInt("vercode");



                        // The fields count, vercode, tag, rate and model are read as ints; every
                        // other field is read as a string.
                        section.tag = e.optInt("tag");




                        section.item = e.optString("item");
                        section.rate = e.optInt("rate");
                        section.versionName = e.optString("version");
                        section.packageName = e.optString("pkg");
                        section.intro = e.optString("intro");
                        section.iconUrl = e.optString("icon");
                        section.code = e.optString("code");
                        section.title = e.optString("title");
                        section.image = e.optString("image");
                        section.model = e.optInt("model");





                        section.category = e.optString("category");



                        section.subcate = e.optString("subcate");
                        sections.add(section);
                    }
                }
            } catch (Exception e) {
            }
        }

        return sections;
    }
}
