/*
 * Performs the HTTP request described by a TaskRequest on an AsyncTask background thread and
 * reports the parsed outcome to the request's callback on the main thread. setRequest registers
 * the task with TaskTracker, marks the request running and calls execute(). executeRequest does
 * the network work and parsing. onResult then unregisters the task, invokes the callback and marks
 * the request finished.
 */
package unnamed;

import android.os.AsyncTask;

public class AsyncRequestTask extends AsyncTask<Void, Void, ResponseParser.ParsedPayload<?>>
    implements Task2 {

  private TaskRequest request;

  @Override
  protected ResponseParser.ParsedPayload<?> doInBackground(Void... voids) {
    return executeRequest(voids);
  }

  @Override
  protected void onPostExecute(ResponseParser.ParsedPayload<?> result) {
    onResult(result);
  }

  protected ResponseParser.ParsedPayload<?> executeRequest(Void... voids) {
    HttpRequester.HttpResponse httpResponse = new HttpRequester().process(request.getHttpParams());
    ResponseParser.ParsedPayload result = new ResponseParser.ParsedPayload<>();
    // Any status other than 200 skips the parser, so the payload carries only that code and the
    // response body as its message.
    if (httpResponse.getCode() != 200) {
      result.code = httpResponse.getCode();
      result.message = httpResponse.getMessage();
    } else {
      result = (ResponseParser.ParsedPayload) request
          .getResponse()
          .process(httpResponse);
    }
    return result;
  }

  protected void onResult(ResponseParser.ParsedPayload<?> result) {
    super.onPostExecute(result);
    if (this.request.getCallback() != null && result != null) {
      TaskTracker.getInstance().remove(this);
      // For code 200 the fixed message "success" is sent with true; any other code sends the
      // payload's own message with false, and data is forwarded in both cases.
      if (result.code == 200) {
        request.getCallback().onFinished(this.request.getProgress(), "success", true, result.data);
      } else {
        request.getCallback()
            .onFinished(this.request.getProgress(), result.message, false, result.data);
      }
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
  }

  @Override
  public void cancelTask() {
    cancel(true);
    if (this.request != null) {
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
    TaskTracker.getInstance().remove(this);
  }

  @Override
  public void setRequest(TaskRequest request) {
    this.request = request;
    TaskTracker.getInstance().add(this);
    this.request.setStatus(TaskRequest.TaskCallback.STATUS_RUNNING);
    execute();
  }

  @Override
  public TaskRequest getRequest() {
    return this.request;
  }
}
