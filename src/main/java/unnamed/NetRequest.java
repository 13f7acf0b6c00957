package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    private String url;
    /**
     * A free-form string; nothing here checks its value.
     */
    private String body;
    /**
     * Form params and headers start empty, and the getters return the live maps, so callers can
     * add entries directly. The setters swap in the caller's own map.
     */
    private Map<String, String> formParams = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();
    /**
     * jsonBody and saveInAppFiles are off by default, and fileMode is 0 until set.
     */
    private boolean jsonBody = false;
    private boolean saveInAppFiles = false;
    private Context context;
    private int fileMode;

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public void setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public boolean getJsonBody() {
        return jsonBody;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    public boolean getSaveInAppFiles() {
        return saveInAppFiles;
    }

    public void setSaveInAppFiles(boolean saveInAppFiles) {
        this.saveInAppFiles = saveInAppFiles;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getFileMode() {
        return fileMode;
    }

    public void setFileMode(int fileMode) {
        this.fileMode = fileMode;
    }
}
