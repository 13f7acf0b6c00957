package unnamed;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Process-wide registry of started async tasks. They add themselves when started and remove
 * themselves on result or cancelTask().
 */
public class TaskTracker {
  private static TaskTracker instance;
  private BlockingDeque<Task2> queue = new LinkedBlockingDeque<Task2>();
  private TaskTracker() {
  }

  /**
   * Created lazily on the first call.
   */
  public static TaskTracker getInstance() {
    if (instance == null) {
      instance = new TaskTracker();
    }
    return instance;
  }


  public void add(Task2 task) {
      queue.add(task);
  }



  public boolean contains(Task2 task) {
    return queue.contains(task);
  }

  public boolean remove(Task2 task) {
    return queue.remove(task);
  }


  public BlockingDeque<Task2> getQueue() {
    return queue;
  }
}
