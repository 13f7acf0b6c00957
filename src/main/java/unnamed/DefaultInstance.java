package unnamed;

/**
 * Singleton; the only instance is returned by {@link #getInstance()}.
 */
public final class DefaultInstance extends do_ {

  private static final DefaultInstance INSTANCE = new DefaultInstance();

  /**
   * A private constructor means INSTANCE is the only object of this class.
   */
  private DefaultInstance() {}

  public static DefaultInstance getInstance() {
    return INSTANCE;
  }

}
