package unnamed;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows the bitmap with rounded corners: Universal-Image-Loader's RoundedBitmapDisplayer.
 */
public class RoundedTransform extends RoundedBitmapDisplayer implements ImageTransform {

    public RoundedTransform(int cornerRadius) {
        super(cornerRadius);
    }
}
