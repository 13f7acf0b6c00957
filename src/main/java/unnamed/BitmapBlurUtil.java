/*
 * Static helpers that blur a bitmap through one RenderScript context, which is created on first
 * use and then shared by every later call. Each method checks its inputs, makes sure the shared
 * context exists, and then hands the bitmap to a blur strategy. The plain, tint and
 * tint-plus-saturation variants use the stack-blur script strategy. The script and downscaled
 * variants use the platform intrinsic blur. A null context throws, while a null bitmap is logged
 * and returns null. Both strategies write their result back into the bitmap they are given and
 * return that same bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.ColorInt;
import android.renderscript.RenderScript;

public class BitmapBlurUtil {

    private static final String TAG = "BlurUtil";
    /**
     * Volatile so that the double-checked creation below hands other threads a fully built
     * context. Once set, the same instance is reused by every later call.
     */
    private static volatile RenderScript sharedRenderScript;

    public static Bitmap blurBitmap(Context context, Bitmap originalBitmap, int radius) {
        Bitmap blurredBitmap = null;

        // A missing context is a caller error and throws, whereas a missing bitmap only logs and
        // returns null.
        if (context == null) {
            throw new IllegalArgumentException("The context is null, please check your code");
        }

        if (originalBitmap == null) {
            android.util.Log.e(TAG, "the original bitmap is null..");
            return blurredBitmap;
        }

        // Double-checked lock. The read outside the lock skips locking once the context exists.
        // The second read inside the lock stops two threads that both saw null from each creating
        // a context. The application context is passed so the shared instance does not keep a
        // reference to a shorter-lived context.
        if (sharedRenderScript == null) {
            synchronized (BitmapBlurUtil.class) {
                if (sharedRenderScript == null) {
                    sharedRenderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }

        if (sharedRenderScript == null) {
            return blurBitmap(context, originalBitmap, radius);
        }

        // A new strategy object is built for each call. With no setters called, it runs with no
        // tint and a saturation of 1.
        RenderScriptTintBlur scriptBlur = new RenderScriptTintBlur(sharedRenderScript, context.getApplicationContext());
        blurredBitmap = scriptBlur.blur(radius, originalBitmap);

        return blurredBitmap;
    }

    public static Bitmap blurBitmapWithTint(Context context, Bitmap originalBitmap, int radius, @ColorInt int tintColor) {
        Bitmap blurredBitmap = null;

        if (context == null) {
            throw new IllegalArgumentException("The context is null, please check your code");
        }

        if (originalBitmap == null) {
            android.util.Log.e(TAG, "the original bitmap is null..");
            return blurredBitmap;
        }

        if (sharedRenderScript == null) {
            synchronized (BitmapBlurUtil.class) {
                if (sharedRenderScript == null) {
                    sharedRenderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }

        if (sharedRenderScript == null) {
            return blurBitmap(context, originalBitmap, radius);
        }

        RenderScriptTintBlur scriptBlur = new RenderScriptTintBlur(sharedRenderScript, context.getApplicationContext());
        // A tint of 0 is treated by the strategy as no tint, so only non-zero colors change the
        // script setup.
        scriptBlur.setTintColor(tintColor);
        blurredBitmap = scriptBlur.blur(radius, originalBitmap);

        return blurredBitmap;
    }

    public static Bitmap blurBitmapWithTintAndSaturation(Context context, Bitmap originalBitmap, int radius, @ColorInt int tintColor, float saturation) {
        Bitmap blurredBitmap = null;

        if (context == null) {
            throw new IllegalArgumentException("The context is null, please check your code");
        }

        if (originalBitmap == null) {
            android.util.Log.e(TAG, "the original bitmap is null..");
            return blurredBitmap;
        }

        if (sharedRenderScript == null) {
            synchronized (BitmapBlurUtil.class) {
                if (sharedRenderScript == null) {
                    sharedRenderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }

        if (sharedRenderScript == null) {
            return blurBitmap(context, originalBitmap, radius);
        }

        RenderScriptTintBlur scriptBlur = new RenderScriptTintBlur(sharedRenderScript, context.getApplicationContext());
        scriptBlur.setTintColor(tintColor);
        // The strategy only forwards saturation values of 1 or below; for larger values the script
        // keeps whatever value it already had.
        scriptBlur.setSaturation(saturation);
        blurredBitmap = scriptBlur.blur(radius, originalBitmap);

        return blurredBitmap;
    }

    public static Bitmap blurBitmapScript(Context context, Bitmap originalBitmap, int radius) {
        Bitmap blurredBitmap = null;

        if (context == null) {
            throw new IllegalArgumentException("The context is null, please check your code");
        }

        if (originalBitmap == null) {
            android.util.Log.e(TAG, "the original bitmap is null..");
            return blurredBitmap;
        }

        if (sharedRenderScript == null) {
            synchronized (BitmapBlurUtil.class) {
                if (sharedRenderScript == null) {
                    sharedRenderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }

        if (sharedRenderScript == null) {
            return blurBitmapScript(context, originalBitmap, radius);
        }

        // Uses the platform intrinsic blur rather than the stack-blur script, so the radius must
        // be above 0 and at most 25.
        BlurStrategy scriptBlur = new RenderScriptBlur(sharedRenderScript);
        blurredBitmap = scriptBlur.blur(radius, originalBitmap);

        return blurredBitmap;
    }

    /**
     * @param downScaleFactor        may be 0 or 1 to disable down scaling.
     */
    public static Bitmap blurBitmapDownscaled(Context context, Bitmap originalBitmap, int radius, int downScaleFactor) {
        Bitmap blurredBitmap = null;

        if (context == null) {
            throw new IllegalArgumentException("The context is null, please check your code");
        }

        if (originalBitmap == null) {
            android.util.Log.e(TAG, "the original bitmap is null..");
            return blurredBitmap;
        }

        if (sharedRenderScript == null) {
            synchronized (BitmapBlurUtil.class) {
                if (sharedRenderScript == null) {
                    sharedRenderScript = RenderScript.create(context.getApplicationContext());
                }
            }
        }

        if (sharedRenderScript == null) {
            return blurBitmapScript(context, originalBitmap, radius);
        }


        BlurStrategy scriptBlur;

        scriptBlur = new RenderScriptBlur(sharedRenderScript);

        // A factor above 1 blurs a shrunken copy, so the returned bitmap is smaller and the
        // original is left as it was. A factor of 0 or 1 blurs the original in place. Example: a
        // 400×300 bitmap with factor 4 comes back as 100×75.
        blurredBitmap = scriptBlur.blur(radius,
                downScaleFactor > 1 ? downscaleBitmap(originalBitmap, downScaleFactor) : originalBitmap);

        return blurredBitmap;
    }

    /**
     * Scales both sides by 1/downScaleFactor with a filtered matrix. The only caller passes
     * factors above 1, so the divisor here is never zero.
     */
    private static Bitmap downscaleBitmap(Bitmap originalBitmap, int downScaleFactor) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        float finalWidth = (float) width / (float) downScaleFactor;
        float finalHeight = (float) height / (float) downScaleFactor;

        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(finalWidth / width, finalHeight / height);
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }

}
