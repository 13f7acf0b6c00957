/*
 * Describes one unit of work for the task classes, together with a callback, a priority, progress
 * and status. The work is either a list of AsyncTask2 steps with input data, HTTP parameters with
 * a ResponseParser, or a result handler. Each instance gets a random UUID at creation, and the
 * wrapping tasks return it as their own UUID.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TaskRequest {
  private List<AsyncTask2> tasks = new ArrayList<>();
  public List<AsyncTask2> getTasks() {
    return tasks;
  }
  private Priority priority = Priority.IMMEDIATE;
  private TaskCallback callback;
  private ResultHandler errorCallback;
  private HttpRequester.HttpRequestParams httpParams;
  private ResponseParser response;
  private String uuid = UUID.randomUUID().toString();
  private int progress;
  /**
   * Every constructor overwrites this with 0, so callers see 0 until a task sets STATUS_RUNNING
   * (1) or STATUS_FINISHED (2).
   */
  private int status = -1;
  private Object data;
  /**
   * AsyncChainTask calls transform on its background thread, then calls deliver with that output
   * on the main thread.
   */
  public interface ResultHandler {
     <T, P> T transform(P data);

    <T> void deliver(T data);
  }
  public Priority getPriority() {
    return priority;
  }

  public TaskCallback getCallback() {
    return callback;
  }

  public ResultHandler getErrorCallback() {
    return errorCallback;
  }

  public TaskRequest(List<AsyncTask2> tasks, Object data, TaskCallback callback, Priority priority) {
    this.tasks = tasks;
    this.data = data;
    this.callback = callback;
    this.priority = priority;
    status = 0;
  }

  /**
   * Only the handler is set here, so the task list stays empty, callback is null and priority
   * stays IMMEDIATE.
   */
  public TaskRequest(ResultHandler errorCallback) {
    this.errorCallback = errorCallback;
    status = 0;
  }

  public HttpRequester.HttpRequestParams getHttpParams() {
    return httpParams;
  }

  public void setHttpParams(HttpRequester.HttpRequestParams httpParams) {
    this.httpParams = httpParams;
  }

  public TaskRequest(TaskCallback callback, Priority priority) {
    this.callback = callback;
    this.priority = priority;
    status = 0;
  }
  public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
  }

  public interface TaskCallback {
    int STATUS_RUNNING = 1;
    int STATUS_FINISHED = 2;

    <T> void onFinished(int progress, String msg, boolean success, T result);
  }

  public ResponseParser getResponse() {
    return response;
  }

  public void setResponse(ResponseParser response) {
    this.response = response;
  }

  public String getUuid() {
    return uuid;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public Object getData() {
    return data;
  }
}
