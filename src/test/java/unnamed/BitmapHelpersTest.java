/*
 * Robolectric tests: each test takes the application context obtained in setUp, calls one lib
 * helper and checks what comes back, and the QR test decodes the generated bitmap again with ZXing
 * so the full encode and decode round trip is covered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lib.entry.HostTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bitmap helpers of the lib layer: a ScriptIntrinsicBlur entry point of BitmapBlurUtil (Robolectric's
 * RenderScript runs no kernel, so only the bitmap it hands back is checked; the stack-blur ScriptC ones cannot
 * load a script in the JVM) and DeviceUtils' QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapHelpersTest {
    private Context context;

    @Before
    public void setUp() {
        HostTestSupport.keepJvm();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void downscaledBlurReturnsTheScaledBitmap() {
        Bitmap original = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The assertions expect the source size divided by the last argument, 40 / 4 = 10 and 20 /
        // 4 = 5, so this test breaks if that argument stops acting as the scale divisor.
        Bitmap blurred = BitmapBlurUtil.blurBitmapDownscaled(context, original, 8, 4);
        assertEquals(10, blurred.getWidth());
        assertEquals(5, blurred.getHeight());
    }

    @Test
    public void blurChecksItsArguments() {
        // The two entry points reject bad input differently: a null bitmap gives null from the
        // tint variant, while a null context makes blurBitmap throw.
        assertNull(BitmapBlurUtil.blurBitmapWithTint(context, null, 8, 0x80FF0000));
        try {
            BitmapBlurUtil.blurBitmap(null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 8);
            // AssertionError is not an IllegalArgumentException, so the catch below does not
            // swallow it and the test fails when no exception was thrown.
            throw new AssertionError("a null context was accepted");
        } catch (IllegalArgumentException expected) {
            // The message is compared word for word, so any change to its text fails this test.
            assertEquals("The context is null, please check your code", expected.getMessage());
        }
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // The query's '?', '=' and dots must survive encoding, so a lossy text mode would show up
        // in the decoded string.
        String url = "http://127.0.0.1/app/score?pkg=com.example.game";
        Bitmap qr = DeviceUtils.createQrCode(url);
        int width = qr.getWidth();
        int height = qr.getHeight();
        assertEquals(300, width);
        assertEquals(300, height);
        // getPixels fills the array row by row with stride width, which is the packed ARGB layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        qr.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // HybridBinarizer thresholds the luminance into black and white modules, and decode throws
        // when no code is found, which fails the test through its throws clause.
        assertEquals(url, new QRCodeReader().decode(image).getText());
    }
}
