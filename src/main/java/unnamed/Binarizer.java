package unnamed;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Converts the data of a {@link LuminanceSource} source to 1 bit data.
 */
public abstract class Binarizer {

  /**
   * The source is fixed at construction. A crop or rotation never changes it; instead,
   * createBinarizer builds a new binarizer around the new source.
   */
  private final LuminanceSource luminanceSource;

  protected Binarizer(LuminanceSource source) {
    luminanceSource = source;
  }

  /**
   * Converts one row of the source to 1 bit data.
   *
   * @param y row to convert
   * @param row {@link BitArray} array to fill with data
   * @return BitArray representing the requested row
   * @throws NotFoundException if the row can't be converted
   */
  public abstract BitArray getBlackRow(int y, BitArray row) throws NotFoundException;

  /**
   * Converts the whole source to a 2D array of 1 bit data.
   *
   * @return 2D array of bits representing the image
   * @throws NotFoundException if the image can't be converted
   */
  public abstract BitMatrix getBlackMatrix() throws NotFoundException;

  /**
   * Creates a new binarizer of the same kind that works on the given source.
   *
   * @param source The LuminanceSource on which the new Binarizer will operate.
   * @return A new Binarizer.
   */
  public abstract Binarizer createBinarizer(LuminanceSource source);

  /**
   * @return The LuminanceSource which the Binarizer is operating on.
   */
  public final LuminanceSource getLuminanceSource() {
    return luminanceSource;
  }

  /**
   * @return The width of the bitmap.
   */
  public final int getWidth() {
    // The width is read from the source on every call, so nothing is cached here.
    return luminanceSource.getWidth();
  }

  /**
   * @return The height of the bitmap.
   */
  public final int getHeight() {
    return luminanceSource.getHeight();
  }

}
