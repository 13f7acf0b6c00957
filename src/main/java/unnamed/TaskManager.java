package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多任务工作者
 */
public class TaskManager {

  /**
   * Restarts from 1 after each stop(). Ids are unique only within one start/stop cycle.
   */
  private final AtomicInteger idGenerator = new AtomicInteger();
  private final Set<TaskWrapper<?, ?>> runningTasks = new HashSet<>();
  /**
   * Ordered by the elements' natural ordering, so TaskWrapper must be Comparable for add to
   * succeed.
   */
  private final PriorityBlockingQueue<TaskWrapper<?, ?>> pendingQueue = new PriorityBlockingQueue<>();
  // 用于保存同一key连续执行的任务, key=UUID
  private final Map<String, Queue<TaskWrapper<?, ?>>> keyedQueues = new HashMap<>();
  // 观察者集合
  private final List<TaskObserver> observers = new ArrayList<>();
  // 是否处于运行状态
  private boolean running = false;
  private final TaskListener listener;
  private ExecutorService executor;
  private TaskDispatcherThread dispatcher;

  public TaskManager(TaskListener listener) {
    this.listener = listener;
  }

  /**
   * 启动
   */
  public synchronized void start() {
    // Stopping first means a repeated start discards the old dispatcher and executor and drops all
    // pending tasks.
    stop();
    try {
      executor = createExecutor();
      dispatcher = new TaskDispatcherThread(pendingQueue, executor, listener);
      dispatcher.start();
      running = true;
    } catch (Exception e) {
      // On failure everything is torn down and running stays false, so submit returns null.
      stop();
    }
  }

  protected ExecutorService createExecutor() {
    return Executors.newCachedThreadPool();
  }

  /**
   * 停止
   */
  public synchronized void stop() {
    // Cleared first so that submit calls made during teardown return null.
    running = false;

    // Stop the dispatcher
    if (dispatcher != null) {
      dispatcher.quit();
    }

    // Shutdown the executor
    if (executor != null) {
      // Interrupts running workers. Tasks still waiting inside the executor are never run.
      executor.shutdownNow();
    }

    // Clear existing data
    synchronized (runningTasks) {
      runningTasks.clear();
      pendingQueue.clear();
      keyedQueues.clear();
      idGenerator.set(0);
    }
  }

  /**
   * 得到正在运行的任务的数量
   */
  public int getRunningCount() {
    // Read without the lock, so the count can be stale while other threads add or remove tasks.
    return runningTasks.size();
  }

  private int nextId() {
    return idGenerator.incrementAndGet();
  }

  /**
   * Adds a task to the queue for execution
   */
  public <I, O> TaskWrapper<I, O> submit(TaskWrapper<I, O> task) {
    // Returns null when not started or after stop(). Callers must check before using the result.
    if (!running) {
      return null;
    }

    // Prime the task and add it to the running set.
    // 启动任务
    task.setManager(this);
    task.setId(nextId());
    synchronized (runningTasks) {
      runningTasks.add(task);
    }

    // Let our observers know that the task has been added, but before it has started running.
    synchronized (observers) {
      for (TaskObserver<I, O> observer : observers) {
        observer.onTaskAdded(task, getRunningCount());
      }
    }

    // Add the task to the queue for processing
    return enqueue(task);
  }

  private <I, O> TaskWrapper<I, O> enqueue(TaskWrapper<I, O> task) {
    // If the task has no key, enqueue directly
    if (TextUtils.isEmpty(task.getUuid())) {
      pendingQueue.add(task);
    } else {
      // Otherwise add it to a keyed queue such that only one exists per key
      // 如果是需要Sequence执行的任务，将待执行的任务缓存到队列中
      synchronized (keyedQueues) {
        String key = task.getUuid();

        // If there is already a key for this UUID, we'll enqueue it. Otherwise, add the key and enqueue this task
        // 为了保证同一key只存在一个队列，被挂起需要继续执行的任务，才会被放入到keyedQueues中
        if (keyedQueues.containsKey(key)) {
          Queue<TaskWrapper<?, ?>> queue = keyedQueues.get(key);
          // The first waiter replaces the null marker with a PriorityQueue. Waiters are released
          // by priority, not arrival. Example: A runs, B arrives giving [B], then C arrives giving
          // [B, C].
          queue = queue != null ? queue : new PriorityQueue<TaskWrapper<?, ?>>();
          queue.add(task);
          keyedQueues.put(key, queue);
        } else {
          // The key is marked busy with no waiters, and this first task goes straight to the
          // pending queue.
          keyedQueues.put(key, null);
          pendingQueue.add(task);
        }
      }
    }

    return task;
  }

  /**
   * 当一个任务执行完成之后，从runningTasks中移除，并在处理下一个相同key的
   */
  <I, O> void onTaskFinished(TaskWrapper<I, O> task) {
    // Remove the task from the running set
    synchronized (runningTasks) {
      runningTasks.remove(task);
    }

    // Let our observers know that the task has been removed and is no longer running.
    synchronized (observers) {
      for (TaskObserver<I, O> observer : observers) {
        observer.onTaskRemoved(task, getRunningCount());
      }
    }
    // Keyless tasks have no waiting queue to release.
    if (TextUtils.isEmpty(task.getUuid())) {
      return;
    }

    // Release the next task for this key if it exists
    // 执行下一个key执行的任务
    synchronized (keyedQueues) {
      // 找到以uuid为key，保存的执行队列
      // 从队列中取出待执行的任务以执行
      String key = task.getUuid();
      Queue<TaskWrapper<?, ?>> queue = keyedQueues.get(key);
      // The released task keeps the key mapped, even if its queue is now empty. The key is removed
      // only when a task finishes with nobody waiting.
      if (queue != null && !queue.isEmpty()) {
        TaskWrapper<?, ?> nextTask = queue.poll();
        pendingQueue.add(nextTask);
      } else {
        // Otherwise remove the key completely
        keyedQueues.remove(key);
      }
    }
  }

  /**
   * 返回所有正在运行的任务
   */
  public List<TaskWrapper<?, ?>> getAllTasks() {
    return filter(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        return true;
      }
    });
  }

  /**
   * Iterates over all tasks and returns the ones matching the filter in the returned list
   *
   * @param filter the task filter
   * @return a list of tasks matching the filter
   */
  public List<TaskWrapper<?, ?>> filter(TaskFilter filter) {
    // Returns a copy, so callers can iterate without holding the lock.
    List<TaskWrapper<?, ?>> out = new LinkedList<>();
    synchronized (runningTasks) {
      for (TaskWrapper<?, ?> task : runningTasks) {
        if (filter.matches(task)) {
          out.add(task);
        }
      }
    }
    return out;
  }

  /**
   * 根据一个标签筛选任务
   *
   * @param tag 参数
   * @return 任务结果
   */
  public List<TaskWrapper<?, ?>> getTasksByTag(final Object tag) {
    return filter(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        // Compares tags by reference, not equals().
        return task.getTag() == tag;
      }
    });
  }

  public List<TaskWrapper<?, ?>> getTasksByName(final String uuid) {
    return filter(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        return TextUtils.equals(task.getUuid(), uuid);
      }
    });
  }

  /**
   * 取消所有正在运行的任务
   */
  public void cancelAll() {
    cancelMatching(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        return true;
      }
    });
  }

  /**
   * 根据filter匹配任务进行取消操作
   *
   * @param filter 过滤器
   */
  public void cancelMatching(TaskFilter filter) {
    synchronized (runningTasks) {
      // Runs under the runningTasks lock. If cancel() removes the task from runningTasks
      // synchronously on this thread, the iteration throws ConcurrentModificationException.
      for (TaskWrapper<?, ?> task : runningTasks) {
        if (filter.matches(task)) {
          task.cancel();
        }
      }
    }
  }

  public void cancelByTag(final Object tag) {
    cancelMatching(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        return task.getTag() == tag;
      }
    });
  }

  public void cancelByName(final String uuid) {
    cancelMatching(new TaskFilter() {
      @Override
      public boolean matches(TaskWrapper<?, ?> task) {
        // TextUtils.equals treats two nulls as equal, so a null name matches every keyless task.
        return TextUtils.equals(task.getUuid(), uuid);
      }
    });
  }

  /**
   * 任务增加/删除时的观察者模式
   */
  public interface TaskObserver<I, O> {
    void onTaskAdded(TaskWrapper<I, O> task, int currentCount);

    void onTaskRemoved(TaskWrapper<I, O> task, int currentCount);
  }

  /**
   * 筛选器
   */
  public interface TaskFilter {
    boolean matches(TaskWrapper<?, ?> task);
  }

  public <I, O> void addObserver(TaskObserver<I, O> observer) {
    synchronized (observers) {
      observers.add(observer);
    }
  }

  public <I, O> void removeObserver(TaskObserver<I, O> observer) {
    synchronized (observers) {
      observers.remove(observer);
    }
  }


}
