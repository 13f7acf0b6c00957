package com.lib.entry;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the host tests and HostStart. (The servers App's start-up names, "plugin.check.endpoint" and
 * "crashlog.endpoint", point at 127.0.0.1 through the host execution's system properties in pom.xml.)
 * <ul>
 * <li>{@link #keepJvm()} (call it in a @Before, after App started): App installs CrashHandler, and ACRA
 * its own handler, both of which end the process on an uncaught exception; this puts the JVM's plain
 * handling back.</li>
 * <li>{@link #capture} and {@link #visibleTexts} for HostStart.</li>
 * </ul>
 */
public final class HostTestSupport {

    private HostTestSupport() {
    }

    public static void keepJvm() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Draws the activity's decor view into target/NAME.png (needs @GraphicsMode(NATIVE) for real pixels). */
    public static File capture(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            throw new IllegalStateException("decor view not laid out: " + decor.getWidth() + "x" + decor.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Bitmap.compress returned false");
            }
        }
        return out;
    }

    /** Texts of the TextViews that are shown, in drawing order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
