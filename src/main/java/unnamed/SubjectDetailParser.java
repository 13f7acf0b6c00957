/*
 * Reads a subject detail reply whose title, image and app list sit inside a data object, and
 * caches the resulting SubjectInfo under SUBJECT_DETAIL_ACTION. The result is STATUS_OK only when
 * status equals STATUS_OK and data is present.
 */
package unnamed;

import org.json.JSONObject;

import unnamed.HttpRequester.HttpResponse;

public class SubjectDetailParser extends ResponseParser {

    public static final String SUBJECT_DETAIL_ACTION = "com.http.parse.SUBJECT_DETAIL_DATA";

    @Override
    public ParsedPayload<?> process(HttpResponse response) {
        ParsedPayload<DataModels.SubjectInfo> ret = new ParsedPayload<DataModels.SubjectInfo>();
        
        try {
            String message = response.getMessage();
            JSONObject content = new JSONObject(message);
            int status = content.optInt("status");
            
            if (status != STATUS_OK) {
                ret.code = STATUS_FAILED;
            } else {
                JSONObject data = content.optJSONObject("data");
                // A missing or non-object data field counts as a failure even when status is OK,
                // and nothing is cached.
                if (data != null) {
                    DataModels.SubjectInfo subject = new DataModels.SubjectInfo();
                    subject.title = data.optString("title");
                    subject.image = data.optString("image");
                    // Apps are read from the "app" array here, not from "applist" as in
                    // SubjectParser.
                    subject.apps = AppInfoParser.parseAppInfos(data.optJSONArray("app"));
                    ret.data = subject;
                    ret.code = STATUS_OK;
                    LibCore.getStorageManager().putMemory(SUBJECT_DETAIL_ACTION, subject);
                } else {
                    ret.code = STATUS_FAILED;
                }
            }
        } catch (Exception e) {
            ret.code = STATUS_FAILED;
            ret.message = "JSON Paraser error " + e.getMessage();
        }

        return ret;
    }

}
