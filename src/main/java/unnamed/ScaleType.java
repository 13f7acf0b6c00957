package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How a bitmap is scaled down while it is decoded: Universal-Image-Loader's ImageScaleType.
 */
public enum ScaleType {
    EXACTLY(ImageScaleType.EXACTLY);

    final ImageScaleType imageScaleType;

    ScaleType(ImageScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }
}
