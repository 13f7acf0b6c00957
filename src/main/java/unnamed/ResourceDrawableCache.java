/*
 * Decodes image resources into Drawables resized by a width-based factor, keeps their states in a
 * weak cache keyed by resource id, and owns the factor that LayoutParamsUtils reads. init must run
 * first: it sets the factor, stores the Resources and creates the cache. getDrawable filters out
 * XML and color resources, answers from the cache when a state is still alive, and otherwise
 * decodes, wraps and caches.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

public class ResourceDrawableCache {

    private static ResourceDrawableCache instance;
    private LongSparseArray<WeakReference<Drawable.ConstantState>> drawableCache; // 资源对象缓存
    private TypedValue typedValue; // 资源类型
    private Resources resources; //资源
    /**
     * Stays 1.0 until init, so the scaling helpers change nothing before then.
     */
    private double scale = 1.0; //拉伸因子

    private ResourceDrawableCache() {}

    public static ResourceDrawableCache getInstance() {
        if (instance == null) {
            instance = new ResourceDrawableCache();
        }
        return instance;
    }

    public void init(Context context) {
        // A 1280-pixel-wide screen gives about 0.667 and a 3840-wide one 2.0; calling init again
        // also replaces the cache with an empty one.
        scale = context.getResources().getDisplayMetrics().widthPixels / 1920.0;
        resources = context.getResources();
        drawableCache = new LongSparseArray<>();
    }

    /**
     * 释放缓存
     */
    public void releaseCache() {
        clearCache();
    }

    /**
     * 清除缓存数据
     */
    public void clearCache() {
        // Before init the cache does not exist yet, so this does nothing.
        if (drawableCache != null) {

            int size = drawableCache.size();
            for (int i = 0; i < size; i++) {
                WeakReference<Drawable.ConstantState> weak = drawableCache.valueAt(i);
                if (weak != null && weak.get() != null) {
                    drawableCache.setValueAt(i, null);
                }
            }
            drawableCache.clear();
        }
    }

    /**
     * 获取 Drawable 对象根据传入的res 资源 Id
     */
    public Drawable getDrawable(int resId) {
        Drawable dr = null;
        // 过滤掉 不合法id，以及 res 为 xml 的 .9 等图片
        if (resId <= 0 || isXmlResource(this.resources, resId)) {
            // Before init resources is null, so isXmlResource throws internally and reports
            // invalid, and null is returned here.
            return null;
        }

        // A hit builds a new Drawable from the cached state, so callers never share one Drawable
        // instance.
        dr = getCachedDrawable(resources, resId);
        if (null != dr) { //缓存中存在，直接返回cache缓存中的资源对象
            return dr;
        }

        Bitmap bitmap = decodeScaledBitmap(resId);
        if (null == bitmap) {
            return dr;
        }
        // The wrapped drawable's state is cached under resId through a weak reference only, so the
        // entry lapses once nothing else keeps the state reachable, and getCachedDrawable then
        // drops it.
        try {
            // 将解析后的bitmap对象封装成 Drawable
            byte[] chunk = bitmap.getNinePatchChunk();
            Drawable drawable;
            // Only bitmaps that carry a valid nine-patch chunk become NinePatchDrawables; a null
            // chunk fails this test.
            if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatch ninePatch = new NinePatch(bitmap, chunk, null);
                drawable = new NinePatchDrawable(resources, ninePatch);
            } else {
                drawable = new BitmapDrawable(resources, bitmap);
            }
            // 将解析后的资源放入缓存
            drawableCache.put(resId, new WeakReference<>(drawable.getConstantState()));
            dr = drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dr;
    }

    /**
     * 判断资源是否为 .xml 类型的资源（颜色值也视为无效）
     */
    private boolean isXmlResource(Resources resources, int resId) {
        boolean invalid = true;
        try {
            typedValue = new TypedValue();
            resources.getValue(resId, typedValue, true);
            // Color values skip this branch, so invalid stays true. For other types, the resource
            // path decides, and .xml counts as invalid.
            if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
                // A non-color value with no string, such as a plain integer, makes toString throw,
                // and the catch leaves invalid true.
                CharSequence xml = typedValue.string;
                String str = xml.toString();
                invalid = str.endsWith(".xml");
            }
        } catch (Exception e) {
            Log.v("Util.drawableInValid", " res getValue error ");
        }
        return invalid;
    }

    /**
     * 从缓存中取
     */
    private Drawable getCachedDrawable(Resources resource, int key) {
        WeakReference<Drawable.ConstantState> weak = drawableCache.get(key);
        if (weak != null) { // 在Cache缓存中有找到key资源对应的对象引用
            Drawable.ConstantState state = weak.get();
            if (state != null) { // 根据对象引用取出对象
                return state.newDrawable(resource);
            } else {
                // Cleared entries are deleted so the next request decodes the image again.
                drawableCache.delete(key); // 回收无效资源对应的缓存信息
            }
        }
        return null;
    }

    /**
     * 获取资源并进行压缩到适配分辨率
     */
    public Bitmap decodeScaledBitmap(int resId) {

        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fixing inDensity at DENSITY_HIGH (240) treats each image as drawn for 240 dpi, so
            // the decoded size is multiplied by about the factor: at scale 0.5 the target density
            // is 120, and a 400-pixel-wide image decodes to 200.
            options.inDensity = DisplayMetrics.DENSITY_HIGH;
            options.inScreenDensity = (int) (DisplayMetrics.DENSITY_HIGH * scale);
            options.inTargetDensity = (int) (DisplayMetrics.DENSITY_HIGH * scale);
            bitmap= BitmapFactory.decodeResource(this.resources, resId, options);
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }
      return bitmap;
    }

    /**
     * 获取拉伸因子
     */
    public double getScale() {
        return scale;
    }

}
