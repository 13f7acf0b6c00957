/*
 * Groups the settings HttpClientFactory reads to build a client: the client type, connection
 * options and a request target. Each part starts as a default instance, so a fresh NetConfig
 * returns no null from its getters. That holds until a setter is given null.
 */
package unnamed;

// 配置信息
public class NetConfig {

    /**
     * Defaults to URLCONN; the factory builds the same executor type for either value.
     */
    private ClientType clientType = ClientType.URLCONN;

    private ConnectOptions connectOptions = new ConnectOptions();

    private RequestTarget target = new RequestTarget();

    public RequestTarget getTarget() {
        return target;
    }

    public void setTarget(RequestTarget target) {
        this.target = target;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public ConnectOptions getConnectOptions() {
        return connectOptions;
    }

    public void setConnectOptions(ConnectOptions newValue) {
        connectOptions = newValue;
    }

    /**
     * Handed out by reference, so changing the object from getConnectOptions changes the config
     * itself.
     */
    public static class ConnectOptions {


        private int connectTimeout = 30000;
        private int readTimeout = 15000;
        private boolean useProxy;
        private boolean followRedirects = true;
        private String userAgent;
        /**
         * Redirects and SSL verification start on, proxy and gzip start off, and userAgent starts
         * null.
         */
        private boolean verifySsl = true;
        private boolean gzipEnabled = false;

        public boolean isGzipEnabled() {
            return gzipEnabled;
        }

        public boolean getVerifySsl() {
            return verifySsl;
        }

        public void setVerifySsl(boolean verifySsl) {
            this.verifySsl = verifySsl;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public boolean getFollowRedirects() {
            return followRedirects;
        }

        public void setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
        }

        public boolean getUseProxy() {
            return useProxy;
        }

        public void setUseProxy(boolean useProxy) {
            this.useProxy = useProxy;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

    }

    /**
     * HTTPCLIENT falls to the default branch of the factory switch.
     */
    public enum ClientType {
        URLCONN,
        HTTPCLIENT
    }
}
