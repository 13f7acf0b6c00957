package unnamed;

/**
 * 监听接口
 */
public interface TaskListener {

  /**
   * 任务取得结果时的回调
   */
  void onResult(TaskWrapper<?, ?> task, Result<?> result, Runnable callback);

  /**
   * 同上
   */
  void onResult(TaskWrapper<?, ?> task, Result<?> result);

  /**
   * 处理失败时的回调
   */
  void onError(TaskWrapper<?, ?> task, Throwable error);
}
