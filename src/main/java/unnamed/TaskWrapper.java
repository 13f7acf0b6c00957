package unnamed;

/**
 * One unit of work run by TaskManager: the dispatcher thread takes it from the priority queue,
 * TaskRunnable calls runTask() on the executor, and ExecutorTaskListener delivers the result on the
 * listener's thread, then calls finish().
 *
 * @param <I> request type
 * @param <O> result type
 */
public abstract class TaskWrapper<I, O> implements Comparable<TaskWrapper<I, O>> {

  private final Result.ErrorCallback errorCallback;

  private TaskManager manager;

  private int id;

  private final Object tag = null;

  private volatile boolean cancelled = false;

  private volatile boolean running = false;

  private volatile boolean finished = false;

  private final boolean paused = false;

  public TaskWrapper(Result.ErrorCallback errorCallback) {
    this.errorCallback = errorCallback;
  }

  public abstract void setRequest(Object request);

  public abstract Object getRequestObject();

  protected abstract void deliver(O responseObject);

  public abstract String getUuid();

  protected abstract O runChain();

  /**
   * Runs the work on the calling thread; a Throwable becomes a failed Result.
   */
  public Result<?> runTask() {
    try {
      return Result.success(runChain());
    } catch (Throwable e) {
      return Result.failure(e);
    }
  }

  public void onError(Throwable error) {
    if (errorCallback != null) {
      errorCallback.onError(error);
    }
  }

  public void markRunning() {
    running = true;
  }

  /**
   * Marks the task finished and lets the manager release the next task with the same uuid.
   */
  public void finish() {
    running = false;
    if (finished) {
      return;
    }
    finished = true;
    if (manager != null) {
      manager.onTaskFinished(this);
    }
  }

  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isFinished() {
    return finished;
  }

  public boolean isPaused() {
    return paused;
  }

  public void setManager(TaskManager manager) {
    this.manager = manager;
  }

  public void setId(int id) {
    this.id = id;
  }

  public Object getTag() {
    return tag;
  }

  /**
   * The priority of the TaskRequest it carries; IMMEDIATE when it carries none.
   */
  public TaskRequest.Priority getPriority() {
    Object request = getRequestObject();
    if (request instanceof TaskRequest && ((TaskRequest) request).getPriority() != null) {
      return ((TaskRequest) request).getPriority();
    }
    return TaskRequest.Priority.IMMEDIATE;
  }

  /**
   * Higher priority first; equal priorities run in the order they were submitted.
   */
  @Override
  public int compareTo(TaskWrapper<I, O> other) {
    int left = getPriority().ordinal();
    int right = other.getPriority().ordinal();
    return left == right ? this.id - other.id : right - left;
  }
}
