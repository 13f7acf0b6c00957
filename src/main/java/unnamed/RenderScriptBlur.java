/*
 * Blurs a bitmap in place with the platform's intrinsic blur on pixels of four 8-bit channels, and
 * returns that same bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur implements BlurStrategy {

    private RenderScript renderScript;

    public RenderScriptBlur(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    @Override
    public Bitmap blur(int radius, Bitmap originalBitmap) {
        // Input and output share one type, so the output matches the bitmap's size and format.
        Allocation input = Allocation.createFromBitmap(renderScript, originalBitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // The intrinsic accepts only radius values above 0 and up to 25.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(input);

        scriptIntrinsicBlur.forEach(output);

        output.copyTo(originalBitmap);

        // The native allocations and the script are released on each call, while the RenderScript
        // context stays open so later calls can reuse it.
        input.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();

        return originalBitmap;
    }
}
