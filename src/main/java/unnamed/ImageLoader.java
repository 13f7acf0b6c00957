/*
 * Holds one process-wide image-loading setup. loadImage stores the caller's ImageOptions in a
 * LoadState, builds a request from them and initialises the ImageLoader2 singleton with a config
 * sized to the options' width and height. The create methods then build further requests that
 * share the stored caching flags, RGB_565 bitmaps, bitmap recycling and exact scaling, but take
 * their own placeholders and transform. Every method other than loadImage reads the stored
 * options, so loadImage must run before any of them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageLoader {

    /**
     * Created on the first getInstance call and then shared by all callers, including
     * ViewBackgrounds.
     */
    private static ImageLoader instance;

    /**
     * Created on the first loadImage call and reused afterwards; each later call replaces its
     * options, builder and request.
     */
    private LoadState state;

    // 单例模式
    private ImageLoader() {
        super();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    // 加载图片
    public void loadImage(Context context, ImageOptions options) {
        options(context, options);
    }

    // 根据配置生成请求并初始化加载器
    private void options(Context context, ImageOptions options) {

        // 第一步：状态检测
        if (this.state == null) {
            this.state = new LoadState();
        }

        // 第二步：设置配置信息
        this.state.setOptions(options);

        // 第三步：设置请求
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder()
                .setCacheInMemory(options.getCacheInMemory())
                .setCacheOnDisk(options.getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
        // The builder is stored first and then changed through the state for the corner transform
        // and placeholders, so the request built below from the same builder includes them. Unlike
        // createOptions, a rounded transform is set here even when the radius is 0.
        this.state.setRequestBuilder(requestBuilder);

        // 第四步：设置圆角
        this.state.getRequestBuilder().setTransform(new RoundedTransform(options.getCornerRadius()));

        // 第五步：设置图片
        // 加载图标
        if (options.getLoadingRes() != 0) {
            // A resource id of 0 is treated as unset and skipped; the error and empty ids below
            // follow the same rule.
            this.state.getRequestBuilder().setLoadingRes(options.getLoadingRes());
        }

        // 错误图标
        if (options.getErrorRes() != 0) {
            this.state.getRequestBuilder().setErrorRes(options.getErrorRes());
        }

        // 空图标
        if (options.getEmptyRes() != 0) {
            this.state.getRequestBuilder().setEmptyRes(options.getEmptyRes());
        }

        // 第六步：生成请求
        ImageRequest request = requestBuilder.build();
        // createConfig reads the options stored above, so it must run after setOptions; the
        // default request it passes on comes from newBuilder and carries no placeholders or
        // transform.
        this.state.setRequest(request);

        // 第七步：初始化图片加载器
        ImageLoader2.getInstance().init(createConfig(context));


    }


    public boolean isEnabled() {
        // Reads the enabled flag from the options of the last loadImage call; ViewBackgrounds
        // checks it before drawing any background.
        return this.state.getOptions().getEnabled();
    }


    /**
     * Builds a one-off request from the stored caching flags and fixed bitmap settings; zero ids
     * and a zero radius are skipped, so createOptions(0, 0, 0, 0) gives a request with no
     * placeholders and no transform.
     */
    public ImageRequest createOptions(int loadingRes, int errorRes, int emptyRes, int cornerRadius) {
        ImageRequest.Builder builder = new ImageRequest.Builder()
                .setCacheInMemory(this.state.getOptions().getCacheInMemory())
                .setCacheOnDisk(this.state.getOptions().getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
        if (loadingRes != 0) {
            builder.setLoadingRes(loadingRes);
        }
        if (errorRes != 0) {
            builder.setErrorRes(errorRes);
        }
        if (emptyRes != 0) {
            builder.setEmptyRes(emptyRes);
        }
        if (cornerRadius != 0) {
            builder.setTransform(new RoundedTransform(cornerRadius));
        }
        return builder.build();
    }


    /**
     * Same as createOptions, but takes a ready transform instead of a radius; a null transform
     * leaves the transform unset.
     */
    public ImageRequest createOptionsWithProcessor(int loadingRes, int errorRes, int emptyRes, ImageTransform transform) {
        ImageRequest.Builder builder = new ImageRequest.Builder()
                .setCacheInMemory(this.state.getOptions().getCacheInMemory())
                .setCacheOnDisk(this.state.getOptions().getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
        if (loadingRes != 0) {
            builder.setLoadingRes(loadingRes);
        }
        if (errorRes != 0) {
            builder.setErrorRes(errorRes);
        }
        if (emptyRes != 0) {
            builder.setEmptyRes(emptyRes);
        }
        if (transform != null) {
            builder.setTransform(transform);
        }
        return builder.build();
    }


    /**
     * Drawable variant: null placeholders or a null transform are skipped, not cleared.
     */
    public ImageRequest createOptionsWithDrawables(Drawable loadingRes, Drawable errorRes, Drawable emptyRes, ImageTransform transform) {
        ImageRequest.Builder builder = new ImageRequest.Builder()
                .setCacheInMemory(this.state.getOptions().getCacheInMemory())
                .setCacheOnDisk(this.state.getOptions().getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
        if (loadingRes != null) {
            builder.setLoadingDrawable(loadingRes);
        }
        if (errorRes != null) {
            builder.setErrorDrawable(errorRes);
        }
        if (emptyRes != null) {
            builder.setEmptyDrawable(emptyRes);
        }
        if (transform != null) {
            builder.setTransform(transform);
        }
        return builder.build();
    }


    /**
     * Drawable placeholders with a radius; a radius of 0 adds no rounded transform.
     */
    public ImageRequest createOptionsWithDrawablesAndRadius(Drawable loadingRes, Drawable errorRes, Drawable emptyRes, int cornerRadius) {
        ImageRequest.Builder builder = new ImageRequest.Builder()
                .setCacheInMemory(this.state.getOptions().getCacheInMemory())
                .setCacheOnDisk(this.state.getOptions().getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
        if (loadingRes != null) {
            builder.setLoadingDrawable(loadingRes);
        }
        if (errorRes != null) {
            builder.setErrorDrawable(errorRes);
        }
        if (emptyRes != null) {
            builder.setEmptyDrawable(emptyRes);
        }
        if (cornerRadius != 0) {
            builder.setTransform(new RoundedTransform(cornerRadius));
        }
        return builder.build();
    }

    /**
     * Returns the request built by the last loadImage call, not one from the create methods.
     */
    public ImageRequest getRequest() {
        return this.state.getRequest();
    }


    /**
     * Base settings that each create method repeats inline; called only from createConfig to make
     * the loader's default request.
     */
    private ImageRequest.Builder newBuilder() {
        return new ImageRequest.Builder()
                .setCacheInMemory(this.state.getOptions().getCacheInMemory())
                .setCacheOnDisk(this.state.getOptions().getCacheOnDisk())
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setRecycleBitmap(true)
                .setScaleType(ScaleType.EXACTLY);
    }

    private ImageLoaderConfig createConfig(Context context) {

        // The stored width and height become the loader's maximum dimensions, and the base request
        // becomes its default request.
        return new ImageLoaderConfig.Builder(context)
                .withDefaults()
                .setMaxWidth(this.state.getOptions().getWidth())
                .setDefaultRequest(newBuilder().build())
                .setMaxHeight(this.state.getOptions().getHeight())
                .build();
    }

}
