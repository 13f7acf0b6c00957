package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NetRequest {

    private String url;
    /**
     * A free-form string; nothing here checks its value.
     */
    private String method;
    /**
     * Headers and params start empty, and the getters return the live maps, so callers can add
     * entries directly. The setters swap in the caller's own map.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Cache and retry are off by default, and timeout is 0 until set.
     */
    private boolean cacheEnabled = false;
    private boolean retryEnabled = false;
    private Context context;
    private int timeout;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean getRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
