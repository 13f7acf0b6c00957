/*
 * Drives the app's launch end to end under Robolectric's native graphics and reports what the main
 * screen ends up showing. The shared StoreServer is fetched first, then the CommonService that the
 * application asked to start is built and put into Robolectric's bind table before the splash is
 * created. The splash's recorded launch intent is replayed to build the next activity. That
 * activity's decor view is rendered to a PNG and walked by visibleTexts for its shown texts, and
 * each request the server logged is printed last.
 */
package com.telnedor.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnedor.storeserver.StoreServer;
import com.telnedor.tv.service.CommonService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The store's start command (mvn -B test -Dstart=store), not a test: with the store server stand-in on
 * 127.0.0.1 it launches SplashActivity as a user would, lets 2 s pass, launches the MainActivity intent
 * the splash started, lets the tabs load, saves target/store-start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StoreStart {

    @Test
    public void start() throws Exception {
        // Must run before the splash is built: server() sets the store.endpoint property and
        // clears the failing paths and selfMd5 left by other tests.
        StoreServer server = StoreTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[store] application: " + app.getClass().getName());
        System.out.println("[store] store server stand-in: " + server.endpoint());

        // the service EagleApplication started (Robolectric only records startService): create it and
        // hand it the recorded intent; the splash binds the same instance
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // create() only runs onCreate, so onStartCommand is called by hand with the recorded
        // intent, flags 0 and start id 1.
        CommonService service = Robolectric.buildService(CommonService.class, serviceIntent).create().get();
        service.onStartCommand(serviceIntent, 0, 1);
        // The binder returned by onBind is what any later bindService on this component receives,
        // so the splash talks to this very instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonService.class), service.onBind(serviceIntent));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // settle runs in real time so HTTP answers from background threads can land; idleFor then
        // moves the looper clock 2 s so the splash's delayed launch fires.
        StoreTestSupport.settle(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null intent means the splash launched nothing within the 2 s, leaving no screen to
        // render.
        if (next == null) {
            throw new AssertionError("the splash opened no activity");
        }
        System.out.println("[store] splash opened: " + next.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
        // 3000 ms of real time for the tab requests and image loads before drawing.
        StoreTestSupport.settle(3000);

        View decor = main.getWindow().getDecorView();
        File png = new File("target/store-start.png");
        png.getParentFile().mkdirs();
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero size; an
        // unlaid-out 0x0 decor gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[store] screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        for (String text : visibleTexts(decor)) {
            System.out.println("[store] text: " + text);
        }
        for (StoreServer.Request r : server.requests) {
            System.out.println("[store] server saw: " + r.method + " " + r.path);
        }
    }

    /**
     * Depth-first in child order: a TextView counts only if isShown and its text is non-empty,
     * then a ViewGroup's children follow, so a parent's text is printed before its descendants'.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
