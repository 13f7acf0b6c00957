/*
 * Reads title, image and an applist array from the top level of a topic reply into a SubjectInfo,
 * and caches it under SUBJECT_ACTION. There is no status check, so any JSON object is parsed as a
 * success, even one with none of these fields.
 */
package unnamed;

import org.json.JSONObject;

import unnamed.HttpRequester.HttpResponse;

public class SubjectParser extends ResponseParser {

    public static final String SUBJECT_ACTION = "com.http.parse.SUBJECT_DATA";

    @Override
    public ParsedPayload<?> process(HttpResponse response) {
        ParsedPayload<DataModels.SubjectInfo> ret = new ParsedPayload<DataModels.SubjectInfo>();
        
        try {
            String message = response.getMessage();
            // Text that is not JSON throws here and is reported as STATUS_FAILED with the parse
            // error message.
            JSONObject content = new JSONObject(message);
            
            if (content == null) {
                ret.code = STATUS_FAILED;
            } else {
                ret.code = STATUS_OK;
                
                DataModels.SubjectInfo subject = new DataModels.SubjectInfo();
                // A missing title or image becomes an empty string through optString.
                subject.title = content.optString("title");
                subject.image = content.optString("image");
                subject.apps = AppInfoParser.parseAppInfos(content.optJSONArray("applist"));
                
                ret.data = subject;
                LibCore.getStorageManager().putMemory(SUBJECT_ACTION, subject);
            }
        } catch (Exception e) {
            ret.code = STATUS_FAILED;
            ret.message = "JSON Paraser error " + e.getMessage();
        }

        return ret;
    }

}
