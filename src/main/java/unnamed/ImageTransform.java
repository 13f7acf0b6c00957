package unnamed;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * How a loaded bitmap is put into its view: Universal-Image-Loader's BitmapDisplayer.
 */
public interface ImageTransform extends BitmapDisplayer {
}
