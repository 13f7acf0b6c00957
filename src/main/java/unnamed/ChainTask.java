/*
 * Runs a TaskRequest's list of AsyncTask2 steps synchronously inside the TaskWrapper machinery,
 * then reports the last step's result to the request's callback. runChain is the work method: it
 * feeds the request data to the first step and each step's result to the next. deliver later calls
 * the callback with proceed, the flag left by the last step that ran.
 */
package unnamed;

import java.util.List;

public class ChainTask extends TaskWrapper {
  @Override
  public void setRequest(Object request) {
    setRequest((TaskRequest)request);
  }

  @Override
  public Object getRequestObject() {
    return getRequest();
  }

  private TaskRequest request;
  /**
   * Holds the return value of the last step's execute() and is passed to the callback as the
   * success flag; on a fresh instance with an empty task list it stays false.
   */
  private boolean proceed = false;
  @Override
  protected void deliver(Object responseObject) {
    if (isCancelled()) {
      if (this.request != null) {
        this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
      }
    }else if (request.getCallback() != null) {
      request.getCallback()
          .onFinished(request.getProgress(),
                      "",
                      proceed,
                      responseObject);
      request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
  }

  public ChainTask(Result.ErrorCallback errorCallback) {
    super(errorCallback);
  }

  public TaskRequest getRequest() {
    return request;
  }

  public void setRequest(TaskRequest request) {
    this.request = request;
  }

  @Override
  public String getUuid() {
    return request.getUuid();
  }

  @Override
  public boolean isCancelled() {
    // Each call marks the request finished as a side effect, so deliver's cancellation check sets
    // STATUS_FINISHED before the callback runs.
    if (this.request != null) {
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
    return super.isCancelled();
  }

  // Runs the tasks in order, passing each result to the next one; stops at the first failure
  @Override
  protected Object runChain() {
    if (this.request != null) {
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_RUNNING);
    }
    List<AsyncTask2> tasks = request.getTasks();
    Object tmpResult = null;
    Object params = request.getData();
    for (int s = 0; s < tasks.size(); s++) {
      AsyncTask2 asyncTask = tasks.get(s);
      if (s>0) {
        asyncTask.setParams(tmpResult);
      }else {
        asyncTask.setParams(params);
      }
      proceed = asyncTask.execute();
      tmpResult = asyncTask.getResult();
      if (!proceed) {
        break;
      }
    }
    // With an empty task list the loop never runs and null is returned.
    return tmpResult;
  }
}
