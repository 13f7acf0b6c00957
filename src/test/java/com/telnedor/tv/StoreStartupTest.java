/*
 * Checks the application's startup work and SplashActivity against the shared StoreServer. setUp
 * resets Define.groupId and registers a CommonService binder for the splash to bind. Each test
 * builds a splash and steers the server through its failing set or selfMd5. It then idles the main
 * looper with StoreTestSupport until the request, file or sticky broadcast it expects appears.
 * Tests that do not check the start answer still wait for its request through awaitRequestAfter,
 * and sticky self-update intents are read with selfUpdateBroadcast.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnedor.storeserver.StoreServer;
import com.telnedor.tv.init.Define;
import com.telnedor.tv.service.CommonService;
import com.telnedor.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Jobs 1-3 of the store: app start, splash, start data (group id, splash image, self-update). */
@RunWith(RobolectricTestRunner.class)
public class StoreStartupTest {
    private Application app;
    private StoreServer server;

    @Before
    public void setUp() {
        // Runs before any activity or request client exists, so store.endpoint already names the
        // local server; it also clears failing paths and selfMd5 from earlier tests.
        server = StoreTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // The static is reset so that an asserted 7 or 3 can only come from work done in this
        // test.
        Define.groupId = 0;
        // the splash binds CommonService; hand Robolectric the binder of a created service
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        // Robolectric hands this binder to every bindService on the CommonService component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonService.class), service.onBind(null));
    }

    @Test
    public void appStartConfiguresImageLoaderAndStartsCommonService() {
        // The application's onCreate has already run when the test starts, so its image loader
        // set-up and service start are checked as side effects.
        assertTrue(app instanceof EagleApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        // default options: an empty uri shows blankimage_background
        ImageView view = new ImageView(app);
        // A null uri makes the loader show the configured empty-uri drawable, which the shadow
        // reports by resource id; the assert follows with no idling.
        ImageLoader.getInstance().displayImage(null, view);
        assertEquals(R.drawable.blankimage_background, shadowOf(view.getDrawable()).getCreatedFromResId());
        // memory cache: a tenth of the heap
        assertEquals("LruCache[maxSize=" + (int) (Runtime.getRuntime().maxMemory() / 10) + "]",
                ImageLoader.getInstance().getMemoryCache().toString());

        // The application's start request is read from the shadow's queue of started services.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CommonService.class.getName(), started.getComponent().getClassName());
        // The default 0 makes a missing flag extra fail the check.
        assertEquals(1, started.getIntExtra("COMMONSERVICE_FLAG_KEY", 0));
    }

    @Test
    public void splashShowsStoredImagePostsStartAndOpensMain() throws Exception {
        // A real PNG is written and saved as the splash path, so the splash decodes it into a
        // BitmapDrawable during setup.
        File stored = new File(app.getFilesDir(), "stored-splash.png");
        FileOutputStream out = new FileOutputStream(stored);
        out.write(StoreServer.png(32, 18, "stored"));
        out.close();
        PreferencesUtils.setSplashPath(stored.getAbsolutePath());
        // Counted before the splash exists, so the wait below ignores requests earlier tests left
        // in the shared log.
        int before = server.requests.size();

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertTrue(((ImageView) splash.findViewById(R.id.splash_image)).getDrawable() instanceof BitmapDrawable);

        // Holds once at least one new request has arrived and the log contains a start.php
        // request; last returns the most recent one.
        StoreTestSupport.idleUntil("POST /app/start.php", new Callable<Boolean>() {
            public Boolean call() {
                return server.requests.size() > before && server.last("/app/start.php") != null;
            }
        });
        StoreServer.Request start = server.last("/app/start.php");
        assertEquals("POST", start.method);
        assertEquals("default", start.params.get("channel"));
        // level is the SDK integer as text and model joins manufacturer and model with one space;
        // mac is only required to be present.
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), start.params.get("level"));
        assertEquals(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL, start.params.get("model"));
        assertNotNull(start.params.get("mac"));

        // No launch happens before the looper clock moves; 2 s of looper time fires the delayed
        // launch and the splash finishes itself.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // a failed start queues no splash download that could outlive this test
        server.failing.add("/app/start.php");
        int before = server.requests.size();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back press and full teardown come before the 2 s delay, and afterwards no started intent
        // may be recorded.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        awaitRequestAfter(before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void startDataStoresGroupIdDownloadsSplashAndOffersSelfUpdate() throws Exception {
        // A pre-existing file saved as the splash path; the wait below requires it deleted once
        // the served image is stored.
        final File old = new File(app.getFilesDir(), "old-splash.png");
        assertTrue(old.createNewFile());
        PreferencesUtils.setSplashPath(old.getAbsolutePath());

        Robolectric.buildActivity(SplashActivity.class).setup();
        final File splashFile = new File(app.getFilesDir(), "splash-20161001.png");
        // Polls until three results hold together: the new path is saved, the old file is gone and
        // the sticky self-update intent exists.
        StoreTestSupport.idleUntil("splash image and self-update broadcast", new Callable<Boolean>() {
            public Boolean call() {
                return splashFile.getAbsolutePath().equals(PreferencesUtils.getSplashPath()) && !old.exists()
                        && selfUpdateBroadcast() != null;
            }
        });
        // 7 has to reach both the static field and the preferences.
        assertEquals(7, Define.groupId);
        assertEquals(7, PreferencesUtils.getGroupId());
        assertEquals(1475280000000L, PreferencesUtils.getSplashTime());
        assertTrue(splashFile.length() > 0);

        Intent update = selfUpdateBroadcast();
        File apk = new File(app.getFilesDir(), "self.apk");
        // The apk lands in the files dir, and its MD5 must equal the one the server computes for
        // its copy.
        assertEquals(apk.getAbsolutePath(), update.getStringExtra("action_check_self_path_extra_str"));
        assertEquals("New in 1.1: faster downloads and a new speed test.", update.getStringExtra("action_check_self_update_extra_str"));
        assertEquals(server.md5Of("self.apk"), com.telnedor.util.MD5Util.getFileMd5(apk));
    }

    @Test
    public void noStoredSplashFileShowsBackground() {
        // The start request fails, so no downloaded image replaces the missing file while the view
        // is checked.
        server.failing.add("/app/start.php");
        int before = server.requests.size();
        // Points at a file that is never created, so the splash shows R.drawable.background.
        PreferencesUtils.setSplashPath(new File(app.getFilesDir(), "gone.png").getAbsolutePath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.splash_image);
        assertEquals(R.drawable.background, shadowOf(image.getDrawable()).getCreatedFromResId());
        awaitRequestAfter(before);
    }

    @Test
    public void failedStartRequestKeepsStoredGroupAndStillOpensMain() {
        server.failing.add("/app/start.php");
        // setUp left Define.groupId at 0, so reading 3 afterwards shows the stored id was loaded
        // when the start request failed.
        PreferencesUtils.setGroupId(3);
        final int before = server.requests.size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitRequestAfter(before);
        // 300 ms more for any late work before the negative checks.
        StoreTestSupport.settle(300);
        assertEquals(3, Define.groupId);
        assertNull(selfUpdateBroadcast());
        // No /files/ request after the count means neither a splash image nor the apk was fetched.
        for (StoreServer.Request r : server.requests.subList(before, server.requests.size())) {
            assertFalse(r.toString(), r.path.startsWith("/files/"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selfUpdateWithWrongMd5IsDroppedWithoutBroadcast() {
        // The server reports this value as the self.apk digest; the test expects the downloaded
        // file removed and no broadcast.
        server.selfMd5 = "00000000000000000000000000000000";
        final int before = server.requests.size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The download is awaited first and the file's removal second, so the absence check cannot
        // pass before the file was ever written.
        StoreTestSupport.idleUntil("download of self.apk", new Callable<Boolean>() {
            public Boolean call() {
                for (StoreServer.Request r : server.requests.subList(before, server.requests.size())) {
                    if (r.path.equals("/files/self.apk")) {
                        return true;
                    }
                }
                return false;
            }
        });
        final File apk = new File(app.getFilesDir(), "self.apk");
        StoreTestSupport.idleUntil("self.apk removed", new Callable<Boolean>() {
            public Boolean call() {
                return !apk.exists();
            }
        });
        StoreTestSupport.settle(300);
        // 7 shows the rest of the start data was still applied.
        assertEquals(7, Define.groupId);
        assertNull(selfUpdateBroadcast());
    }

    /** waits for the splash's start request, so that no answer to it outlives the test */
    private void awaitRequestAfter(final int before) {
        // Any new request satisfies the condition, not only one to start.php.
        StoreTestSupport.idleUntil("POST /app/start.php", new Callable<Boolean>() {
            public Boolean call() {
                return server.requests.size() > before;
            }
        });
    }

    private Intent selfUpdateBroadcast() {
        // With a null receiver registerReceiver only returns the current sticky intent for the
        // action, or null if none was sent.
        return app.registerReceiver(null, new IntentFilter("action_check_self_update"));
    }
}
