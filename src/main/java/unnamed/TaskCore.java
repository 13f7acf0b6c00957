/*
 * Sends one HTTP request described by a RequestParams and keeps its status code and body.
 * setParams must be called first, since execute reads request fields at once; execute copies them
 * into a NetRequest, builds a client from referer and timeout through HttpClientFactory, picks the
 * client call by request.method, and stores the response in a TaskResult that getResult returns,
 * null until execute has run.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * TaskCore (AsyncTask2 implementation).
 */
public class TaskCore extends AsyncTask2 {

    private RequestParams request;
    private TaskResult result;

    @Override
    public <Params> void setParams(Params params) {
        // Any type other than RequestParams fails the cast with ClassCastException; null passes it
        // and makes execute throw NullPointerException at request.url.
        this.request = (RequestParams) params;
    }

    @Override
    public <TResult> TResult getResult() {
        return (TResult) result;
    }

    @Override
    public boolean execute() {
        // Build request object
        NetRequest netRequest = new NetRequest();
        netRequest.setUrl(request.url);
        netRequest.setJsonBody(request.jsonBody);
        netRequest.setBody(request.body);
        netRequest.setFormParams(request.formParams);
        netRequest.setHeaders(request.headers);
        
        // Replaced on every execute before the request goes out, so a TaskResult obtained earlier
        // keeps old values; if no response arrives it stays at code 0 with a null message.
        result = new TaskResult();
        NetResponse netResponse = null;
        
        // Configure client
        NetConfig config = new NetConfig();
        config.getTarget().setReferer(request.referer); 
        config.getTarget().setTimeout(request.timeout);
        HttpClient httpClient = HttpClientFactory.createClient(config);
        
        // request.method only selects which client call is made. The URL, form params and headers built
        // above are the same for every case.
        switch (request.method) {
            case GET:
                netResponse = httpClient.get(netRequest);
                break;
            case POST:
                netResponse = httpClient.post(netRequest);
                break;
            case HTTPS:
                netResponse = httpClient.getHttps(netRequest);
                break;
            case POSTHTTPS:
                netResponse = httpClient.postHttps(netRequest);
                break;
            case DOWNLOAD:
                netResponse = httpClient.download(netRequest);
                break;
            // UPLOAD lands here: no call is made, netResponse stays null and the empty result is
            // kept.
            default:
                break;
        }
        if (netResponse != null) {
            result.applyResponse(netResponse);
        }
        // True whatever happened, so callers must inspect the TaskResult code to tell success from
        // failure.
        return true;
    }

    public static class TaskResult {
        private int code;
        private String message;

        public void applyResponse(NetResponse response) {
            setCode(response.getCode().getCode());
            setMessage(response.getBody());
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Public fields with defaults: GET, no JSON body, empty strings, a timeout of 0 and an empty
     * headers map. formParams has no default and stays null unless assigned.
     */
    public static class RequestParams {
        public String url = "";
        public HttpMethod method = HttpMethod.GET;
        public Map<String, String> formParams;
        public Map<String, String> headers = new HashMap<>();
        public boolean jsonBody = false;
        public String body = "";
        public String referer = "";
        public int timeout = 0;
    }

    public enum HttpMethod {
        GET, POST, HTTPS, POSTHTTPS, DOWNLOAD, UPLOAD
    }
    
}
