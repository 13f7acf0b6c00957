/*
 * Moves task completion onto a chosen Executor, for example the thread of an Android Handler. Both
 * onResult forms and onError wrap the task and a Result in a ResultNotifier. When that runs on the
 * executor, it finishes cancelled tasks; otherwise it delivers the value or the error and then
 * runs the optional callback.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Task监听器实现，很多情况下，均需要在一个调度线程上处理Result及Error，比如UI线程，为了实现这一期望，
 * 将Task相关的操作投递到指定的Execute执行
 */
public class ExecutorTaskListener implements TaskListener {

  private final Executor executor;

  public ExecutorTaskListener(final Handler handler) {
    this.executor = new Executor() {
      @Override
      public void execute(Runnable command) {
        // Each command is queued on the handler's thread and is not run inline.
        handler.post(command);
      }
    };
  }

  public ExecutorTaskListener(Executor executor) {
    this.executor = executor;
  }

  @Override
  public void onResult(TaskWrapper<?, ?> task, Result<?> result) {
    onResult(task, result, null);
  }

  @Override
  public void onResult(TaskWrapper<?, ?> task, Result<?> result, Runnable callback) {
    executor.execute(new ResultNotifier(task, result, callback));
  }

  @Override
  public void onError(TaskWrapper<?, ?> task, Throwable error) {
    // An error becomes a failed Result, so successes and errors share one notification path.
    Result result = Result.failure(error);
    executor.execute(new ResultNotifier(task, result, null));
  }

  private class ResultNotifier implements Runnable {

    private final TaskWrapper task;
    private final Result result;
    private final Runnable callback;

    public ResultNotifier(TaskWrapper task, Result result, Runnable callback) {
      this.task = task;
      this.result = result;
      this.callback = callback;
    }

    @Override
    public void run() {
      if (task.isCancelled()) {
        task.finish();
        return;
      } else if (result.isSuccess()) {
        task.markRunning();
        task.deliver(result.value);
        task.finish();
      } else {
        task.onError(result.error);
        task.finish();
      }

      if (callback != null) {
        callback.run();
      }
    }
  }
}
