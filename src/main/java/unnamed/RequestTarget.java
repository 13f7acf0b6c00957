/*
 * Mutable holder for where a request goes, the URL and port, plus per-request settings: content
 * type, timeout, referer and a download path. NetConfig creates an empty one by default, so every
 * field starts null or 0.
 */
package unnamed;

// 请求的目标
public class RequestTarget {

    private String url;
    private int port;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }


    private String contentType;
    private int timeout;
    private String referer;
    private String downloadPath;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
