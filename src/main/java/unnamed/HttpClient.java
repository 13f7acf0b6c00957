/*
 * Names the HttpService contract as the client type that HttpClientFactory returns.
 */
package unnamed;

public interface HttpClient extends HttpService {
}
