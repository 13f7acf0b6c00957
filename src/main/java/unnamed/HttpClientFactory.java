/*
 * Creates an HttpClient from a NetConfig; both the URLCONN case and the default branch return an
 * HttpRequestExecutor built from that config.
 */
package unnamed;

public class HttpClientFactory {

    public static HttpClient createClient(NetConfig config) {
        synchronized (HttpClientFactory.class) {
            switch (config.getClientType()) {
                case URLCONN:
                    return new HttpRequestExecutor(config);
                default:
                    return new HttpRequestExecutor(config);
            }
        }
    }
}
