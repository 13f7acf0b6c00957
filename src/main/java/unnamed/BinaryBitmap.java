package unnamed;

import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Bitmap of 1 bit data, produced on demand by a {@link Binarizer}.
 */
public final class BinaryBitmap {

  private final Binarizer binarizer;
  /**
   * Stays null until getBlackMatrix() first succeeds; after that, the same object is returned
   * every time.
   */
  private BitMatrix blackMatrix;

  public BinaryBitmap(Binarizer binarizer) {
    // Rejecting null here makes construction fail at once, instead of at the first delegated call.
    if (binarizer == null) {
      throw new IllegalArgumentException("Binarizer must be non-null.");
    }
    this.binarizer = binarizer;
  }
  
  /**
   * @return The width of the bitmap.
   */
  public int getWidth() {
    return binarizer.getWidth();
  }

  /**
   * @return The height of the bitmap.
   */
  public int getHeight() {
    return binarizer.getHeight();
  }

  /**
   * Converts one row of the source to 1 bit data.
   *
   * @param y The row to fetch.
   * @param row An array the Binarizer may fill. Always use the returned object.
   * @return The array of bits for this row.
   * @throws NotFoundException if the row can't be converted
   */
  public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
    return binarizer.getBlackRow(y, row);
  }

  /**
   * Converts the whole source to a 2D array of 1 bit data.
   *
   * @return The 2D array of bits for the image.
   * @throws NotFoundException if the image can't be converted
   */
  public BitMatrix getBlackMatrix() throws NotFoundException {
    // The matrix is created on demand the first time it is requested, then cached.
    if (blackMatrix == null) {
      // If the binarizer throws, the field stays null and the next call tries again. Only a
      // successful result is kept.
      blackMatrix = binarizer.getBlackMatrix();
    }
    return blackMatrix;
  }

  /**
   * @return Whether this bitmap can be cropped.
   */
  public boolean isCropSupported() {
    return binarizer.getLuminanceSource().isCropSupported();
  }

  /**
   * Returns a new object with cropped image data.
   *
   * @param left The left coordinate.
   * @param top The top coordinate.
   * @param width The width of the rectangle to crop.
   * @param height The height of the rectangle to crop.
   * @return A cropped version of this object.
   */
  public BinaryBitmap crop(int left, int top, int width, int height) {
    LuminanceSource newSource = binarizer.getLuminanceSource().crop(left, top, width, height);
    // This bitmap and its cached matrix are left unchanged. The cropped bitmap starts with no
    // cached matrix.
    return new BinaryBitmap(binarizer.createBinarizer(newSource));
  }

  /**
   * @return Whether this bitmap supports counter-clockwise rotation.
   */
  public boolean isRotateSupported() {
    return binarizer.getLuminanceSource().isRotateSupported();
  }

  /**
   * Returns a new object with the image data rotated counterclockwise.
   *
   * @return A rotated version of this object.
   */
  public BinaryBitmap rotateCounterClockwise() {
    LuminanceSource newSource = binarizer.getLuminanceSource().rotateCounterClockwise();
    return new BinaryBitmap(binarizer.createBinarizer(newSource));
  }

  /**
   * Returns a new object with the image data rotated by 45 degrees counterclockwise.
   *
   * @return A rotated version of this object.
   */
  public BinaryBitmap rotateCounterClockwise45() {
    LuminanceSource newSource = binarizer.getLuminanceSource().rotateCounterClockwise45();
    return new BinaryBitmap(binarizer.createBinarizer(newSource));
  }

  @Override
  public String toString() {
    try {
      // This builds and caches the full matrix if it is not yet there, so the first toString() can
      // be costly.
      return getBlackMatrix().toString();
    } catch (NotFoundException e) {
      // A failed conversion yields an empty string, so toString() never throws NotFoundException.
      return "";
    }
  }

}
