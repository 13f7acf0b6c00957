/*
 * Counts errors and rethrows an error once more than maxRetries errors have occurred.
 */
package unnamed;

public class RetryHandler implements ErrorHandler {
  public static final int DEFAULT_RETRIES = 0;
  private int attempts;
  private final int maxRetries;
  public RetryHandler() {
    this(DEFAULT_RETRIES);
  }
  public RetryHandler(int maxRetries) {
    this.maxRetries = maxRetries;
  }

  public int getAttempts() {
    return attempts;

  }

  @Override
  public void onError(Throwable e) throws Throwable {
    attempts++;
    if (!shouldRetry()) {
      throw e;
    }
  }

  protected boolean shouldRetry() {
    // With the default of 0 the first error is rethrown; with 2, the first and second errors are
    // absorbed and the third is thrown.
    return attempts <= maxRetries;
  }
}
