/*
 * Holds the mutable state ImageLoader keeps between calls: the options from the last loadImage,
 * the request builder, and the request built from it.
 */
package unnamed;

public class LoadState {

    private boolean initialized;
    /**
     * Kept after the builder is stored so ImageLoader can add the transform and placeholders
     * through this reference before building.
     */
    private ImageRequest.Builder requestBuilder;
    private ImageRequest request;
    private ImageOptions options;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public ImageRequest.Builder getRequestBuilder() {
        return requestBuilder;
    }

    public void setRequestBuilder(ImageRequest.Builder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public ImageRequest getRequest() {
        return request;
    }

    public void setRequest(ImageRequest request) {
        this.request = request;
    }

    public ImageOptions getOptions() {
        return options;
    }

    public void setOptions(ImageOptions options) {
        this.options = options;
    }


}
