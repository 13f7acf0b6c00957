/*
 * Carries the settings ImageLoader reads: an enabled flag, memory and disk caching, maximum width
 * and height, placeholder resource ids and a corner radius. Instances come only from
 * Builder.build, which copies every builder field. The public setters still let the options change
 * afterwards. Because ImageLoader keeps this object itself, such changes are seen by later
 * isEnabled and create calls.
 */
package unnamed;

public class ImageOptions {

    /**
     * Read by ImageLoader.isEnabled, which decides whether ViewBackgrounds draws backgrounds or
     * colors.
     */
    private boolean enabled;
    private boolean cacheInMemory;
    private boolean cacheOnDisk;
    /**
     * Passed to the loader config as its maximum width; height below is passed as its maximum
     * height.
     */
    private int width;
    private int height;
    /**
     * 0 means unset: ImageLoader.loadImage skips a zero id, and the same holds for errorRes and
     * emptyRes.
     */
    private int loadingRes;
    private int errorRes;
    private int emptyRes;
    /**
     * loadImage wraps this in a RoundedTransform on every call, including when it is 0.
     */
    private int cornerRadius;

    // 私有构造器
    private ImageOptions(Builder builder) {
        // Values are primitives copied one by one, so later builder changes do not reach this
        // instance.
        this.enabled = builder.enabled;
        this.width = builder.width;
        this.height = builder.height;
        this.loadingRes = builder.loadingRes;
        this.errorRes = builder.errorRes;
        this.emptyRes = builder.emptyRes;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.cornerRadius = builder.cornerRadius;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLoadingRes() {
        return loadingRes;
    }

    public void setLoadingRes(int loadingRes) {
        this.loadingRes = loadingRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public boolean getCacheInMemory() {
        return cacheInMemory;
    }

    public void setCacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
    }

    public boolean getCacheOnDisk() {
        return cacheOnDisk;
    }

    public void setCacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    // 静态内部构建类
    public static class Builder {


        /**
         * Fields start at Java defaults, so a builder with nothing set gives options that are
         * disabled, cache nowhere, have no placeholders and have a size and radius of 0.
         */
        private boolean enabled;
        private int width;
        private int height;
        private int loadingRes;
        private int errorRes;
        private int emptyRes;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private int cornerRadius;

        /**
         * The builder can be reused; each build call yields a separate snapshot of its current
         * values.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLoadingRes(int loadingRes) {
            this.loadingRes = loadingRes;
            return this;
        }

        public Builder setErrorRes(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder setEmptyRes(int emptyRes) {
            this.emptyRes = emptyRes;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }


    }


}
