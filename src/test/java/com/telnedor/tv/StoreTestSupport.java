package com.telnedor.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import com.telnedor.storeserver.StoreServer;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Shared by the store tests: starts the store server stand-in (stubs/com/telnedor/storeserver) once on
 * 127.0.0.1 and points RequestManager's endpoint property ("store.endpoint") at it. Call {@link #server()}
 * before anything creates RequestManager (e.g. in a @Before). Also waits for work that crosses threads
 * (Retrofit's HTTP threads, CommonService's pool) while idling the main looper.
 */
public final class StoreTestSupport {
    /** folder of the stand-in's catalog and files, relative to the project root (Maven's working dir) */
    public static final String STUB_DIR = System.getProperty("store.stub.dir", "stubs/com/telnedor/storeserver");

    private static StoreServer server;

    private StoreTestSupport() {
    }

    /** the running stand-in (started on first use); the endpoint property points at it */
    public static synchronized StoreServer server() {
        if (server == null) {
            try {
                server = new StoreServer(new File(STUB_DIR), 0);
            } catch (IOException e) {
                throw new IllegalStateException("store server stand-in did not start from " + new File(STUB_DIR).getAbsolutePath(), e);
            }
        }
        System.setProperty("store.endpoint", server.endpoint());
        server.failing.clear();
        server.selfMd5 = null;
        return server;
    }

    /**
     * Idles the main looper until the condition holds (other threads keep running meanwhile);
     * fails after timeoutMs.
     */
    public static void idleUntil(String what, long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError("while waiting for " + what, e);
        }
    }

    /** idleUntil with 10 s */
    public static void idleUntil(String what, Callable<Boolean> condition) {
        idleUntil(what, 10000, condition);
    }

    /**
     * For a test that first called ShadowChoreographer.setPaused(true), so that frames wait for the clock and a screen
     * that lays itself out again on every frame cannot keep idle() busy for ever: lets frames pass until the condition
     * holds and the activity's window has gone three frames without a layout; fails after maxFrames. (While a traversal
     * waits for its frame, the main queue holds plain messages such as HTTP answers: wait here, not with idleUntil.)
     */
    public static void framesUntil(String what, Activity activity, int maxFrames, Callable<Boolean> condition) throws Exception {
        View decor = activity.getWindow().getDecorView();
        final int[] layouts = {0};
        ViewTreeObserver.OnGlobalLayoutListener counter = () -> layouts[0]++;
        decor.getViewTreeObserver().addOnGlobalLayoutListener(counter);
        for (int frame = 0, quiet = 0; quiet < 3; frame++) {
            if (frame == maxFrames) {
                throw new AssertionError("no settled screen with " + what + " after " + maxFrames + " frames");
            }
            int before = layouts[0];
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            Thread.sleep(5);
            quiet = condition.call() && layouts[0] == before && !decor.isLayoutRequested() ? quiet + 1 : 0;
        }
        decor.getViewTreeObserver().removeOnGlobalLayoutListener(counter);
    }

    /** lets the main looper and background threads run for ms (no condition) */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
