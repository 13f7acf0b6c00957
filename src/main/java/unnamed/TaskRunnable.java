package unnamed;

/**
 * Task的具体执行单元
 */
final class TaskRunnable implements Runnable {

  private final TaskWrapper<?, ?> task;
  private final TaskListener listener;

  public TaskRunnable(TaskWrapper task, TaskListener listener) {
    this.task = task;
    this.listener = listener;
  }

  @Override
  public void run() {

    // Set the background processing priority for this task
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    try {
      // Make sure that this task is still eligible for execution.
      if (task.isCancelled() || task.isFinished() || task.isPaused()) {
        task.finish();
        return;
      }

      // Run the provided job to retrieve the output.
      Result<?> result = task.runTask();

      // Pass the results to the result listener.
      listener.onResult(task, result);
    } catch (Throwable e) {
      listener.onError(task, e);
    }
  }
}
