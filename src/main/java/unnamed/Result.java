/*
 * Immutable holder for either a computed value or the error that took its place; the static
 * factories decide which field is set.
 */
package unnamed;

/**
 * 定义结果
 *
 * @param <T> 结果类型
 */
public class Result<T> {

  public final T value;
  public final Throwable error;

  public static <T> Result<T> success(T value) {
    return new Result<T>(value);
  }

  public static <T> Result<T> failure(Throwable error) {
    return new Result<T>(error);
  }

  private Result(T value) {
    this.value = value;
    this.error = null;
  }

  private Result(Throwable error) {
    this.value = null;
    this.error = error;
  }

  /**
   * Success depends only on error being null, so failure(null) counts as a success with a null
   * value.
   */
  public boolean isSuccess() {
    return error == null;
  }

  /**
   * 成功时的结果回掉接口
   */
  public interface SuccessCallback<T> {
    void onSuccess(T result);
  }

  /**
   * 失败时的回掉接口类
   */
  public interface ErrorCallback {
    void onError(Throwable error);
  }
}
