package com.telnedor.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnedor.storeserver.StoreServer;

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
