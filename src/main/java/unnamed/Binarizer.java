package unnamed;

/**
 * Converts the data of a {@link dh} source to 1 bit data.
 */
public abstract class Binarizer {

  /**
   * The source is fixed at construction. A crop or rotation never changes it; instead,
   * createBinarizer builds a new binarizer around the new source.
   */
  private final dh luminanceSource;

  protected Binarizer(dh source) {
    luminanceSource = source;
  }

  /**
   * Converts one row of the source to 1 bit data.
   *
   * @param y row to convert
   * @param row {@link fs} array to fill with data
   * @return fs representing the requested row
   * @throws dk if the row can't be converted
   */
  public abstract fs getBlackRow(int y, fs row) throws dk;

  /**
   * Converts the whole source to a 2D array of 1 bit data.
   *
   * @return 2D array of bits representing the image
   * @throws dk if the image can't be converted
   */
  public abstract ft getBlackMatrix() throws dk;

  /**
   * Creates a new binarizer of the same kind that works on the given source.
   *
   * @param source The dh on which the new Binarizer will operate.
   * @return A new Binarizer.
   */
  public abstract Binarizer createBinarizer(dh source);

  /**
   * @return The dh which the Binarizer is operating on.
   */
  public final dh getLuminanceSource() {
    return luminanceSource;
  }

  /**
   * @return The width of the bitmap.
   */
  public final int getWidth() {
    // The width is read from the source on every call, so nothing is cached here.
    return luminanceSource.g();
  }

  /**
   * @return The height of the bitmap.
   */
  public final int getHeight() {
    return luminanceSource.h();
  }

}
