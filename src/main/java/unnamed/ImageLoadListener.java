package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Told when a load starts, completes, fails or is cancelled: Universal-Image-Loader's
 * ImageLoadingListener.
 */
public interface ImageLoadListener extends ImageLoadingListener {
}
