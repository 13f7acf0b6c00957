package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The loader's configuration: Universal-Image-Loader's ImageLoaderConfiguration.
 */
public class ImageLoaderConfig {

    final ImageLoaderConfiguration configuration;

    private ImageLoaderConfig(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {
        private final ImageLoaderConfiguration.Builder builder;
        private int maxWidth;
        private int maxHeight;

        public Builder(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        /**
         * Universal-Image-Loader fills every field left unset with its defaults when it builds.
         */
        public Builder withDefaults() {
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setDefaultRequest(ImageRequest request) {
            builder.defaultDisplayImageOptions(request.options);
            return this;
        }

        /**
         * Decoded images are kept in memory at most maxWidth x maxHeight; 0 means the screen size.
         */
        public ImageLoaderConfig build() {
            if (maxWidth > 0 && maxHeight > 0) {
                builder.memoryCacheExtraOptions(maxWidth, maxHeight);
            }
            return new ImageLoaderConfig(builder.build());
        }
    }
}
