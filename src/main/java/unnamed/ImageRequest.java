/*
 * Immutable wrapper around DisplayImageOptions, built through a fluent Builder. Each setter
 * forwards to the library builder and returns itself for chaining, and build produces the options.
 * ImageLoader2.loadImage and ImageLoaderConfig.Builder.setDefaultRequest read the package-private
 * options field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The options of one image load: Universal-Image-Loader's DisplayImageOptions.
 */
public class ImageRequest {

    /**
     * Package-private so only code in this package unwraps the library options.
     */
    final DisplayImageOptions options;

    private ImageRequest(DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        /**
         * Options whose setter is never called keep the library's defaults.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder setCacheInMemory(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        /**
         * The view lets go of its old bitmap before the new load.
         */
        public Builder setRecycleBitmap(boolean recycle) {
            // Only forwards to resetViewBeforeLoading; no Bitmap is recycled in this class.
            builder.resetViewBeforeLoading(recycle);
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            // Unwraps the kit enum into the library's ImageScaleType.
            builder.imageScaleType(scaleType.imageScaleType);
            return this;
        }

        public Builder setTransform(ImageTransform transform) {
            // An ImageTransform already is a BitmapDisplayer, so it is passed as is; a
            // RoundedTransform gives rounded corners.
            builder.displayer(transform);
            return this;
        }

        public Builder setLoadingRes(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        public Builder setErrorRes(int resId) {
            // Shown when the load fails.
            builder.showImageOnFail(resId);
            return this;
        }

        public Builder setEmptyRes(int resId) {
            // Shown when the URL is null or empty.
            builder.showImageForEmptyUri(resId);
            return this;
        }

        public Builder setLoadingDrawable(Drawable drawable) {
            builder.showImageOnLoading(drawable);
            return this;
        }

        public Builder setErrorDrawable(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        public Builder setEmptyDrawable(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(builder.build());
        }
    }
}
