/*
 * Process-wide singleton over Universal-Image-Loader's loader. init unwraps the kit's
 * ImageLoaderConfig, and each loadImage forwards to displayImage with the DisplayImageOptions held
 * in an ImageRequest. init must run before any loadImage, since the library refuses to display
 * without a configuration.
 */
package unnamed;

import android.widget.ImageView;

/**
 * The image loader the widgets call: Universal-Image-Loader's ImageLoader, with the kit's request
 * and config types.
 */
public class ImageLoader2 extends com.nostra13.universalimageloader.core.ImageLoader {

    private static volatile ImageLoader2 instance;

    protected ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void init(ImageLoaderConfig config) {
        init(config.configuration);
    }

    public void loadImage(String url, ImageView imageView, ImageRequest request) {
        displayImage(url, imageView, request.options);
    }

    public void loadImage(String url, ImageView imageView, ImageRequest request, ImageLoadListener listener) {
        displayImage(url, imageView, request.options, listener);
    }

    public void loadImage(String url, ImageView imageView, ImageLoadListener listener) {
        // With no request the library's default options apply, which
        // ImageLoaderConfig.Builder.setDefaultRequest can set.
        displayImage(url, imageView, listener);
    }
}
