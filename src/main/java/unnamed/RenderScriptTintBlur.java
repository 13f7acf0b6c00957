/*
 * Blurs a bitmap in place with the stack-blur script, optionally adding a tint color and a
 * saturation. It loads the image, size, radius and options into script globals. It then runs a
 * horizontal pass over every row and a vertical pass over every column, and finally copies the
 * input allocation back into the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;

public class RenderScriptTintBlur implements BlurStrategy {

    private RenderScript renderScript;
    private Context context;

    @ColorInt
    private int tintColor = 0;
    private float saturation = 1.0f;

    public RenderScriptTintBlur(RenderScript renderScript, Context context) {
        this.context = context;
        this.renderScript = renderScript;
    }

    /**
     * Color the blurred image will take on
     *
     * @param tintColor color
     */
    public void setTintColor(@ColorInt int tintColor) {
        this.tintColor = tintColor;
    }

    /**
     * Saturation passed to the blur script; only applied when not above 1.
     *
     * @param saturation Float value between 0-1
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap blur(int radius, Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        StackBlurScript scriptBlur = new StackBlurScript(renderScript);

        Allocation input = Allocation.createFromBitmap(renderScript, originalBitmap);

        scriptBlur.setInput(input);
        scriptBlur.setWidth(width);
        scriptBlur.setHeight(height);
        scriptBlur.setRadius(radius);

        // Values above 1 are not sent, so the script's saturation is left as it was.
        if (saturation <= 1.0f) {
            scriptBlur.setSaturation(saturation);
        }

        if (tintColor != 0) {
            // Splits the ARGB int into its channels; >>> keeps alpha non-negative. Example:
            // 0x80FF4020 gives alpha 128, red 255, green 64 and blue 32.
            scriptBlur.setTintAlpha(tintColor >>> 24);
            scriptBlur.setTintRed(tintColor >> 16 & 255);
            scriptBlur.setTintGreen(tintColor >> 8 & 255);
            scriptBlur.setTintBlue(tintColor & 255);
            scriptBlur.invokeSetInput(input);
        }

        // Index lists for the kernels. The horizontal pass launches once per row index from 0 to
        // height−1, and the vertical pass once per column index from 0 to width−1. Each list is a
        // U32 allocation, as the script's launch check requires.
        int[] vin = new int[height];

        for (int i = 0; i < vin.length; i++)
            vin[i] = i;

        Allocation vInAlloc = Allocation.createSized(renderScript, Element.U32(renderScript), vin.length, 1);
        vInAlloc.copyFrom(vin);

        int[] hin = new int[width];

        for (int i = 0; i < hin.length; i++)
            hin[i] = i;

        Allocation hInAlloc = Allocation.createSized(renderScript, Element.U32(renderScript), hin.length, 1);
        hInAlloc.copyFrom(hin);

        // The horizontal pass runs before the vertical one. Neither launch has an output
        // allocation, so the blurred pixels are read back from input.
        scriptBlur.forEachHorizontal(vInAlloc);
        scriptBlur.forEachVertical(hInAlloc);

        //noinspection ConstantConditions
        input.copyTo(originalBitmap);

        vInAlloc.destroy();
        hInAlloc.destroy();
        input.destroy();
        scriptBlur.destroy();

        return originalBitmap;
    }
}
