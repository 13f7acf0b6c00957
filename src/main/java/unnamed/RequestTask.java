/*
 * Runs one HTTP request from a TaskRequest as a TaskWrapper job and reports the parsed outcome to
 * the request's callback. runChain calls fetchResponse on a worker thread, which sends the request
 * through HttpRequester. A 200 reply is parsed with the request's ResponseParser; any other reply
 * becomes an error payload. deliver later casts the result back and passes it to deliverResult.
 */
package unnamed;

public class RequestTask extends TaskWrapper {
  private static final String TAG = "MultiWork";
  private TaskRequest request;
  private final static int HTTP_OK = 200;

  public RequestTask(Result.ErrorCallback errorCallback) {
    super(errorCallback);
  }

  @Override
  protected void deliver(Object responseObject) {
    deliverResult((ResponseParser.ParsedPayload) responseObject);
  }

  @Override
  public void setRequest(Object request) {
    this.setRequest((TaskRequest)request);
  }

  @Override
  protected Object runChain() {
    return fetchResponse();
  }

  @Override
  public Object getRequestObject() {
    return getRequest();
  }

  public TaskRequest getRequest() {
    return request;
  }

  public void setRequest(TaskRequest request) {
    this.request = request;
  }


  protected ResponseParser.ParsedPayload<?> fetchResponse() {
    if (this.request != null) {
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_RUNNING);
    }
    HttpRequester.HttpResponse tmpRes = new HttpRequester().process(this.request.getHttpParams());
    ResponseParser.ParsedPayload result;
    //解析结果
    if (tmpRes.getCode() != HTTP_OK) {
      result = new ResponseParser.ParsedPayload<>();
      result.code = tmpRes.getCode();
      result.message = tmpRes.getMessage();
    }else {
      result = ((ResponseParser.ParsedPayload)this.request
          .getResponse()
          .process(tmpRes));
    }
    return result;
  }

  @Override
  public String getUuid() {
    return request.getUuid();
  }

  @Override
  public boolean isCancelled() {
    if (this.request != null) {
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
    return super.isCancelled();
  }

  protected void deliverResult(ResponseParser.ParsedPayload<?> responseObject) {
    if (isCancelled()) {
      if (this.request != null) {
        this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
      }
    }else if (this.request.getCallback() != null) {
      // For code 200 the fixed message "success" is sent with true; any other code sends the
      // payload's message with false, and data is forwarded in both cases.
      if (HTTP_OK == responseObject.code) {
        this.request.getCallback()
            .onFinished(this.request.getProgress(),
                        "success",
                        true,
                        responseObject.data);
      }else {
        this.request.getCallback()
            .onFinished(this.request.getProgress(),
                        responseObject.message,
                        false,
                        responseObject.data);
      }
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
  }
}
