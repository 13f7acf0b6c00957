/*
 * Robolectric tests for PackageInstallService. startInstall and startUninstall only queue a start
 * intent, so runStartedService takes that intent and runs the service's onStartCommand;
 * waitForActivity and waitForToast then pump the main looper until the outcome shows.
 * RecordingDownloads is registered under DownloadContract.AUTHORITY in setUp, so the status writes
 * the service makes land in one static list that is cleared before each test. Installed packages
 * come from installPackage on the shadow package manager, and copySampleApk puts the test APK in
 * the app's files directory. The remaining tests send package-added or download-complete
 * broadcasts to a created service and check the waiter, store request, started service or failure
 * broadcast.
 */
package com.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.download.provider.DownloadContract;
import com.telnedor.storeserver.StoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The install service, started with the intent bundle that startInstall / startUninstall build. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallServiceTest {

    /** Test stand-in for the downloads provider: records every status written per package. */
    public static class RecordingDownloads extends ContentProvider {
        /**
         * Static so the test can read what the provider instance built by Robolectric wrote;
         * shared by every test and emptied in setUp, and update locks on it because the writes and
         * the test's polling can run on different threads.
         */
        static final List<String> updates = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Needs a non-null selection-argument array: its first entry is joined to the written
         * status, so a write of 200 for "com.example.sample" records "com.example.sample:200", and
         * entries stay in write order; reporting 1 row tells the caller one row changed.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            synchronized (updates) {
                updates.add(args[0] + ":" + values.getAsInteger("status"));
            }
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query finds nothing, so the service never reads an existing download row from
            // here.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }
    }

    private static StoreServer store;
    private Application app;

    @BeforeClass
    public static void startStore() throws Exception {
        store = unnamed.StoreStandIn.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecordingDownloads.updates.clear();
        // Binds RecordingDownloads to the download authority for this test, so content-resolver
        // writes to DownloadContract.AUTHORITY reach the recording list.
        Robolectric.buildContentProvider(RecordingDownloads.class).create(DownloadContract.AUTHORITY);
    }

    @Test
    public void newerApkWithoutAdbFallsBackToSystemInstaller() throws Exception {
        String path = copySampleApk();
        PackageInstallService.startInstall(app, path);
        // Without this step the queued intent is never handled and no installer activity would
        // appear.
        runStartedService();

        Intent installer = waitForActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("[com.example.sample:1000, com.example.sample:200]", RecordingDownloads.updates.toString());
    }

    @Test
    public void alreadyCurrentApkToastsHadInstall() throws Exception {
        // With com.example.sample already present at version code 3, the service must treat the
        // APK as installed: the toast is the label "Sample" followed by the had_install text, no
        // activity starts and no status is written.
        installPackage("com.example.sample", 3, 0);
        String path = copySampleApk();
        PackageInstallService.startInstall(app, path);
        runStartedService();

        assertEquals("Sample" + app.getString(unnamed.Resources3.string.had_install), waitForToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, RecordingDownloads.updates.size());
    }

    @Test
    public void uninstallOfSystemPackageIsRefused() throws Exception {
        // FLAG_SYSTEM marks the package as a system app, which the service refuses to remove with
        // the can_not_uninstall toast and no uninstaller activity.
        installPackage("com.example.system", 1, ApplicationInfo.FLAG_SYSTEM);
        PackageInstallService.startUninstall(app, "com.example.system");
        runStartedService();

        assertEquals(app.getString(unnamed.Resources3.string.can_not_uninstall), waitForToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void uninstallWithoutAdbFallsBackToSystemUninstaller() throws Exception {
        // A package without FLAG_SYSTEM goes to the system uninstaller: ACTION_DELETE with a
        // "package:" URI naming it.
        installPackage("com.example.user", 1, 0);
        PackageInstallService.startUninstall(app, "com.example.user");
        runStartedService();

        Intent uninstaller = waitForActivity();
        assertEquals(Intent.ACTION_DELETE, uninstaller.getAction());
        assertEquals("package:com.example.user", uninstaller.getDataString());
    }

    @Test
    public void packageAddedMarksTheRowAndWakesTheWaitingCaller() throws Exception {
        // The waiter object is handed to the six-argument startInstall; the caller thread blocks
        // on it and must be woken once the package-added broadcast arrives.
        final Object waiter = new Object();
        final CountDownLatch waiting = new CountDownLatch(1);
        PackageInstallService.startInstall(app, copySampleApk(), false, true, "com.example.sample", waiter);
        // Only onCreate runs here; the queued start intent is not handled, and the test relies on
        // the created service reacting to the later broadcast.
        Robolectric.buildService(PackageInstallService.class).create();
        Thread caller = new Thread() {
            @Override
            public void run() {
                synchronized (waiter) {
                    // Counting down while holding the waiter's monitor means that by the time the
                    // test thread sends the broadcast, any notify on waiter must wait for the
                    // monitor, which is freed only when wait() starts, so the wake-up cannot be
                    // missed.
                    waiting.countDown();
                    try {
                        waiter.wait();
                    } catch (InterruptedException e) {
                        // ends the thread
                    }
                }
            }
        };
        caller.start();
        waiting.await();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sample")));
        // The broadcast is delivered only when the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        // A bounded join: if the caller is still alive after 5 s, nothing notified the waiter.
        caller.join(5000);
        assertFalse(caller.isAlive());
        // The status write can land after the wake-up, so the list is polled every 20 ms for up to
        // 5 s; only the 200 write is expected, with no 1000 before it.
        long end = System.currentTimeMillis() + 5000;
        while (RecordingDownloads.updates.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("[com.example.sample:200]", RecordingDownloads.updates.toString());
    }

    @Test
    public void downloadCompleteIsReportedToTheStoreAndInstalled() throws Exception {
        Robolectric.buildService(PackageInstallService.class).create();
        String path = copySampleApk();
        Intent done = new Intent("example.action.DOWNLOAD_COMPLETE");
        done.putExtra("extra_download_file_name", path);
        done.putExtra("extra_download_status", 200);
        done.putExtra("extra_download_pkg", "com.example.tvgame.racer");
        app.sendBroadcast(done);

        long end = System.currentTimeMillis() + 10000;
        // The report goes over HTTP to the store server, so the looper is pumped and the store
        // polled every 20 ms for up to 10 s.
        while (store.last("/app/count.php") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        StoreServer.Request report = store.last("/app/count.php");
        assertNotNull(report);
        assertEquals("com.example.tvgame.racer", report.params.get("pkg"));
        assertTrue(report.params.containsKey("key") && report.params.containsKey("timestamp"));
        Intent install = shadowOf(app).getNextStartedService();
        assertEquals(path, install.getBundleExtra(PackageInstallService.KEY_BUNDLE).getString(PackageInstallService.KEY_STRING_DATA));
    }

    @Test
    public void downloadCompleteFromAnotherAppIsIgnored() throws Exception {
        Robolectric.buildService(PackageInstallService.class).create();
        // The package must be known to the package manager, otherwise createPackageContext would
        // throw; a broadcast sent from its context must start no service.
        installPackage("com.example.other", 1, 0);
        Intent done = new Intent("example.action.DOWNLOAD_COMPLETE");
        done.putExtra("extra_download_file_name", copySampleApk());
        done.putExtra("extra_download_status", 200);
        app.createPackageContext("com.example.other", 0).sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void failedRemoteDownloadBroadcastsFailed() {
        Robolectric.buildService(PackageInstallService.class).create();
        Intent done = new Intent("example.action.DOWNLOAD_COMPLETE");
        done.putExtra("extra_download_status", 490);
        done.putExtra("extra_download_from_remote", true);
        done.putExtra("extra_download_pkg", "com.example.tvgame.racer");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        Intent failed = null;
        // Scans every broadcast sent so far and keeps the last one with the failed action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.exampleapp.helper.failed".equals(sent.getAction())) {
                failed = sent;
            }
        }
        assertEquals("com.example.tvgame.racer", failed.getStringExtra("pkg"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Takes the next intent queued by startInstall or startUninstall and runs onCreate, then
     * onStartCommand with flags 0 and start id 1; it handles only one queued intent per call.
     */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PackageInstallService.class, intent).create().startCommand(0, 1);
    }

    private void installPackage(String pkg, int versionCode, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The flags go on applicationInfo, where the system-app check of the uninstall test reads
        // FLAG_SYSTEM.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Copies the class-relative resource sample.apk (so next to this test class's package) into
     * filesDir/sample.apk in 4096-byte chunks until read returns -1, overwriting any earlier copy,
     * and returns the absolute path the service is given.
     */
    private String copySampleApk() throws Exception {
        File file = new File(app.getFilesDir(), "sample.apk");
        InputStream in = getClass().getResourceAsStream("sample.apk");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
        return file.getAbsolutePath();
    }

    /**
     * Pumps the main looper and polls every 20 ms for up to 10 s; the returned intent is removed
     * from the shadow's queue, and timing out throws an AssertionError.
     */
    private Intent waitForActivity() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Same polling as waitForActivity, but returns the text of the latest toast, so if several
     * were shown only the last is seen.
     */
    private String waitForToast() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getTextOfLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no toast shown");
    }
}
