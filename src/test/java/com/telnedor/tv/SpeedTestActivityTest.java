/*
 * Runs the speed-test screen against a local JDK HttpServer whose handler streams 40 chunks of
 * 32,768 bytes with 20 ms pauses between them, while runUntil steps the Robolectric clock and the
 * main looper. useUrl points the activity at the server through the speedtest.url system property
 * and builds a fresh activity, so each test starts with one from setUp. tearDown stops the server
 * and clears the property. The tests drive the single action button through start, stop, retest
 * and close, checking its text, the speed text, the arc's progress and whether the activity
 * finishes.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telnedor.widget.ArcGradientView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The speed test against a file server on 127.0.0.1 that sends its file in slow chunks, while the
 * test moves the (Robolectric) clock the download measures with.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    private HttpServer server;
    private SpeedTestActivity activity;
    private TextView button;
    private TextView speedText;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the operating system pick a free port; useUrl reads it back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/speed-60.txt", exchange -> {
            // Any query string gets a 404 with no body, which is how the failure test makes the
            // download fail.
            if (exchange.getRequestURI().getQuery() != null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Declares the exact length, 40 × 32768 = 1,310,720 bytes, then writes it in chunks.
            // With the 20 ms sleeps, the body takes at least about 800 ms of real time.
            exchange.sendResponseHeaders(200, 40 * 32768);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 40; i++) {
                    out.write(new byte[32768]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag after the sleep is interrupted.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        useUrl("/data/speed-60.txt");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so a later test class does not read this server's stale URL.
        System.clearProperty("speedtest.url");
    }

    private void useUrl(String path) {
        // The property is set first, and then a new activity is built for the new URL.
        System.setProperty("speedtest.url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        button = (TextView) activity.findViewById(R.id.action_button);
        speedText = (TextView) activity.findViewById(R.id.speedtestText);
    }

    /** Lets the download run while the clock moves 100 ms per 20 ms of real time. */
    private static void runUntil(String what, Callable<Boolean> condition) throws Exception {
        // At most 500 rounds, which is 50 s of clock time and roughly 10 s of real sleep before
        // the test gives up.
        for (int i = 0; i < 500; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            // Idling runs the main-thread work the download has posted, so the condition sees
            // up-to-date UI state.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    @Test
    public void speedTestEndsWithAFormattedSpeedAndTheButtonCloses() throws Exception {
        button.performClick();
        // The button reads stop as soon as the test has started.
        assertEquals(activity.getString(R.string.stop), button.getText().toString());
        runUntil("result", () -> activity.getString(R.string.done).equals(button.getText().toString()));

        // The speed text must be digits, then k or M, then b/s and a verdict, for example 12Mb/s:
        // fine for followed by the rest.
        assertTrue(speedText.getText().toString(), speedText.getText().toString().matches("\\d+[kM]b/s: fine for .*"));
        assertTrue(((ArcGradientView) activity.findViewById(R.id.arc_gradient_view)).progress > 0);
        // Once the button reads done, a click closes the screen.
        button.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopCancelsTheRunningTest() throws Exception {
        button.performClick();
        // Waits for the worker to report running, so the stop click lands in the middle of the
        // download.
        runUntil("running", () -> activity.speedTest.running);
        button.performClick();
        assertEquals(activity.getString(R.string.retest), button.getText().toString());
        // The stop click sets the CANCEL state at once; the worker ends later, which is checked
        // next.
        assertEquals(SpeedTestActivity$SpeedTest$Action.CANCEL, activity.speedTest.state);
        runUntil("stopped", () -> !activity.speedTest.running);
        // A cancelled run leaves the speed text empty and the arc at zero.
        assertEquals("", speedText.getText().toString());
        assertEquals(0f, ((ArcGradientView) activity.findViewById(R.id.arc_gradient_view)).progress, 0f);
        // After a cancel the button means retest, so clicking it must not finish the activity.
        button.performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingAndReturningBeforeATestStillStartsOne() {
        ActivityController<SpeedTestActivity> controller = Robolectric.buildActivity(SpeedTestActivity.class).setup();
        // Goes through a full pause-to-resume round trip before any test was started; the start
        // click afterwards must still begin one.
        controller.pause().stop().restart().start().resume();
        TextView start = (TextView) controller.get().findViewById(R.id.action_button);
        start.performClick();
        assertFalse(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.stop), start.getText().toString());
        // A second click stops the test again before the method ends.
        start.performClick();
    }

    @Test
    public void failedDownloadEndsWithTheTimeout() throws Exception {
        // Rebuilds the activity on a URL with a query, so the handler answers 404.
        useUrl("/data/speed-60.txt?missing");
        button.performClick();
        // The failed download is expected to end in the time_out toast.
        runUntil("timeout", () -> activity.getString(R.string.time_out).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", speedText.getText().toString());
        button.performClick();
        // After the failure, one click closes the screen, as it does after a finished test.
        assertTrue(activity.isFinishing());
    }
}
