/*
 * Performs one HTTP exchange described by HttpRequestParams and reduces the reply to a status code
 * and body text. process copies the URL, body, form fields and headers into a NetRequest and puts
 * the content type and timeout into a NetConfig. It then gets a client from the factory and picks
 * the call from the method enum; any NetResponse fills the returned HttpResponse.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequester extends ProcessorBase<HttpRequester.HttpRequestParams, HttpRequester.HttpResponse> {
  @Override
  public HttpResponse process(HttpRequestParams httpRequestParams) {

    //设置
    NetRequest request = new NetRequest();
    request.setUrl(httpRequestParams.url);
    request.setJsonBody(httpRequestParams.jsonBody);
    request.setBody(httpRequestParams.body);
    request.setFormParams(httpRequestParams.formParams);
    request.setHeaders(httpRequestParams.headers);

    // Created up front so that a result object is returned even when no response arrives.
    HttpResponse result = new HttpResponse();
    //设置HttpClient参数
    NetResponse response = null;
    NetConfig config = new NetConfig();
    config.getTarget().setContentType(httpRequestParams.contentType);
    config.getTarget().setTimeout(httpRequestParams.timeout);
    HttpClient httpClient = HttpClientFactory.createClient(config);
    //发包，接收返回
    switch (httpRequestParams.method) {
      case GET :     response = httpClient.get(request);break;
      case POST :    response = httpClient.post(request);break;
      case HTTPS:    response = httpClient.getHttps(request);break;
      case POSTHTTPS:response = httpClient.postHttps(request);break;
      case DOWNLOAD  :response = httpClient.download(request);break;
      // UPLOAD sends nothing, so response stays null and the returned HttpResponse keeps code 0
      // and a null message.
      case UPLOAD:break;
    }

    //解析响应结果
    if (response != null) {
      // The code comes from the response's status object, and message holds the raw body rather
      // than a status phrase.
      result.parseResponse(response);
    }
    return result;
  }

  //http请求的方法
  public static enum HttpMethod {
    GET,
    POST,
    HTTPS,
    POSTHTTPS,
    DOWNLOAD,
    UPLOAD
  }

  //http请求的参数
  public static class HttpRequestParams {
    public String url;
    public Map<String, String> formParams;

    public HttpMethod method;
    public Map<String, String> headers;
    public boolean jsonBody;
    public String body;
    public String contentType;
    public int timeout;
    /**
     * Defaults: GET, no JSON body, empty strings and a timeout of 0. formParams is left null.
     */
    public HttpRequestParams() {
      this.url = "";
      this.method = HttpMethod.GET;
      this.headers = new HashMap<>();
      this.jsonBody = false;
      this.body = "";
      this.contentType = "";
      this.timeout = 0;
    }
  }

  //http响应的参数
  public static class HttpResponse {
    private int code;
    private String message;

    public void parseResponse(NetResponse netResponse) {
      this.setCode(netResponse.getCode().getCode());
      this.setMessage(netResponse.getBody());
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
}
