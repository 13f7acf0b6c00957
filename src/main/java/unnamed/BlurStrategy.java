/*
 * Blur contract: takes a radius and a bitmap and returns the blurred bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BlurStrategy {

    int DEFAULT_RADIUS = 16;

    Bitmap blur(int radius, Bitmap originalBitmap);
}
