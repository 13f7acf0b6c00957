/*
 * Runs one file download as an AsyncTask2 step. The caller passes a DownloadParams through
 * setParams. execute copies its fields into a NetRequest, builds a client whose target carries the
 * download path, and stores the reply's status code and body in a DownloadResult that getResult
 * hands back. setParams must be called before execute, because execute reads params without a null
 * check.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class DownloadTask extends AsyncTask2 {

    public enum DownloadMethod {
        GET, POST, HTTPS, DOWNLOAD, UPLOAD, DOWNLOADPROGRESS
    }

    private DownloadParams params;
    private DownloadResult result;

    /**
     * Casts whatever is passed to DownloadParams, so any other type fails here with a
     * ClassCastException rather than later in execute.
     */
    @Override
    public <Params> void setParams(Params sparams) {
        this.params = (DownloadParams)sparams;
    }

    /**
     * Returns the result of the last execute under whatever type the caller asks for. It is null
     * before execute has run, and a wrong target type fails only at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <TResult> TResult getResult() {
        return (TResult)this.result;
    }

    @Override
    public boolean execute() {
        NetRequest request = new NetRequest();
        request.setUrl(this.params.url);
        request.setJsonBody(this.params.jsonBody);
        request.setBody(this.params.body);
        request.setFormParams(this.params.formParams);
        request.setFileMode(this.params.fileMode);
        request.setContext(this.params.context);
        request.setSaveInAppFiles(this.params.saveInAppFiles);

        // A fresh result is made before the request, so a failed run leaves an empty result with
        // code 0 and a null message instead of the previous run's values.
        this.result = new DownloadResult();
        NetResponse response = null;
        
        NetConfig cfg = new NetConfig();
        RequestTarget target = new RequestTarget();
        target.setDownloadPath(this.params.filePath);
        cfg.setTarget(target);
        
        HttpClient client = HttpClientFactory.createClient(cfg);
        // Only DOWNLOAD issues a request; every other method leaves response null, so execute
        // returns false.
        switch (this.params.method) {
            case DOWNLOAD:
                response = client.download(request);
                break;
            default:
                break;
        }

        // false covers both a non-DOWNLOAD method and a client that returned no response.
        if (response == null) {
            return false;
        }
        this.result.applyResponse(response);

        return true;
    }

    public static class DownloadParams {
        public String url = "";
        public DownloadMethod method = DownloadMethod.DOWNLOAD;
        public boolean jsonBody = false;
        public String body = "";
        public boolean saveInAppFiles = false;
        public int fileMode;
        public Map<String, String> formParams;
        public String filePath;
        public Context context;
    }

    public static class DownloadResult {
        private int code;
        private String message;

        public void applyResponse(NetResponse response) {
            this.setCode(response.getCode().getCode());
            this.setMessage(response.getBody());
        }

        public int getCode() {
            return this.code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
