package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

/**
 * 任务调度线程，迭代从队列中获取任务，并将任务投递给工作线程进行执行
 */
final class TaskDispatcherThread extends Thread {

  private final BlockingQueue<TaskWrapper<?, ?>> taskQueue;
  private final ExecutorService executor;
  private final TaskListener listener;
  private volatile boolean stopped = false;

  public TaskDispatcherThread(BlockingQueue<TaskWrapper<?, ?>> queue,
      ExecutorService executor, TaskListener listener) {
    this.taskQueue = queue;
    this.executor = executor;
    this.listener = listener;
  }

  public void quit() {
    stopped = true;
    interrupt();
  }

  @Override
  public void run() {
    // Runs below foreground threads so dispatching does not compete with the UI.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    while (true) {
      try {
        // Blocks until a task is available. TaskManager passes its priority queue here, so the
        // highest-priority pending task comes first.
        TaskWrapper<?, ?> task = taskQueue.take();

        // If this task has been cancelled, just finish it
        if (task.isCancelled()) {
          task.finish();
          continue;
        }

        // If the executor is shutdown, don't execute
        if (executor.isShutdown()) {
          // Tasks taken after shutdown are dropped without finish().
          continue;
        }

        // Start the appropriate Runnable for this task.
        executor.execute(new TaskRunnable(task, listener));
      } catch (InterruptedException e) {
        // Quit if asked to quit
        if (stopped) {
          return;
        }
      }
    }
  }
}
