/*
 * Runs a request's result handler on an AsyncTask background thread and hands the output back on
 * the main thread. setRequest stores the request, registers this task with TaskTracker, marks the
 * request running and calls execute(), so it can only be used once per instance; onPostExecute or
 * cancelTask later unregister the task and mark the request finished.
 */
package unnamed;

import android.os.AsyncTask;

public class AsyncChainTask extends AsyncTask<TaskRequest,Void,Object>
    implements Task2{
  private TaskRequest request;

  @Override
  protected Object doInBackground(TaskRequest... voids) {
    return processRequest(voids);
  }

  protected Object processRequest(TaskRequest... voids) {
    return request.getErrorCallback() != null ? request.getErrorCallback().transform(request) : null;
  }

  @Override
  protected void onPostExecute(Object result) {
    // Without a handler nothing is delivered, and the task stays registered with the request still
    // marked running.
    if (request.getErrorCallback() != null) {
      TaskTracker.getInstance().remove(this);
      request.getErrorCallback().deliver(result);
      this.request.setStatus(TaskRequest.TaskCallback.STATUS_FINISHED);
    }
  }

  @Override
  public void setRequest(TaskRequest request) {
    this.request = request;
    TaskTracker.getInstance().add(this);
    this.request.setStatus(TaskRequest.TaskCallback.STATUS_RUNNING);
    execute();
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
  public TaskRequest getRequest() {
    return request;
  }
}
