/*
 * Drives PackageInstallService through its static helpers installPackage and requestUninstall,
 * which only start the service by intent. deliver() then takes that intent from the shadow
 * application and hands it to the service instance built in setUp. With a file APK and no adb, the
 * request must end in an ACTION_VIEW activity with a file URI and the package-archive type. An
 * uninstall of a user app must end in ACTION_DELETE with a package: URI. An APK whose versionCode
 * is not above the installed one must give a toast, and a system-flagged app must give a refusal
 * toast with no activity started. Every helper call must be followed by deliver() before waiting,
 * or the service never sees the request.
 */
package com.telnedor.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.telnedor.tv.R;
import com.telnedor.tv.StoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Install and uninstall requests: without adb they go to the system installer / uninstaller. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallServiceTest {
    /**
     * The second test registers this package at the same versionCode, so the APK counts as not
     * newer.
     */
    private static final String RACER = "com.example.tvgame.racer"; // versionCode 23 in its APK

    private Application app;
    private PackageInstallService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This instance is the one deliver() feeds. Under Robolectric, startService from the
        // helpers only records the intent, so nothing runs until onStartCommand is called here.
        service = Robolectric.buildService(PackageInstallService.class).create().get();
    }

    /** delivers the request that the static helper started */
    private void deliver() {
        Intent request = shadowOf(app).getNextStartedService();
        // Skips every recorded start that is not for PackageInstallService. If the queue runs dry,
        // request is null and the next line fails with a NullPointerException rather than an
        // assertion message.
        while (request != null && !PackageInstallService.class.getName().equals(request.getComponent().getClassName())) {
            request = shadowOf(app).getNextStartedService(); // the application starts CommonService first
        }
        assertEquals(PackageInstallService.class.getName(), request.getComponent().getClassName());
        // Uses flags 0 and startId 1, the values of a first ordinary start.
        service.onStartCommand(request, 0, 1);
    }

    private String apk() throws Exception {
        // Copies the stub APK into the app's files directory under the package name, replacing any
        // earlier copy, so each call yields the same absolute path.
        File copy = new File(app.getFilesDir(), RACER + ".apk");
        Files.copy(new File(StoreTestSupport.STUB_DIR, "files/apk/" + RACER + ".apk").toPath(), copy.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return copy.getAbsolutePath();
    }

    /**
     * Registers a fake installed package with the shadow package manager. flags lands in
     * applicationInfo.flags, so passing ApplicationInfo.FLAG_SYSTEM marks the app as a system app.
     */
    private static void install(String pkg, int versionCode, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void installAndUninstallFallBackToTheSystemScreens() throws Exception {
        final String path = apk();
        PackageInstallService.installPackage(app, path);
        deliver();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line returns the same ACTION_VIEW intent.
        StoreTestSupport.idleUntil("the system installer", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction());
        });
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("file://" + path, view.getData().toString());
        assertEquals("application/vnd.android.package-archive", view.getType());

        // versionCode 1 and no flags: an ordinary user app that may be uninstalled.
        install("com.example.userapp", 1, 0);
        PackageInstallService.requestUninstall(app, "com.example.userapp");
        deliver();
        StoreTestSupport.idleUntil("the system uninstaller", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && Intent.ACTION_DELETE.equals(started.getAction());
        });
        assertEquals("package:com.example.userapp", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    @Test
    public void anApkThatIsNotNewerToastsAndASystemAppIsNotUninstalled() throws Exception {
        // Installed at 23, the same code as the APK, so the install is refused with the
        // latest-version message.
        install(RACER, 23, 0);
        PackageInstallService.installPackage(app, apk());
        deliver();
        StoreTestSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.endsWith(app.getString(R.string.notify_install_lastest_version)));
        // Catches a message built by concatenating a null value, which would begin with the
        // literal text "null".
        assertTrue(text, !text.startsWith("null"));

        install("com.example.system", 1, ApplicationInfo.FLAG_SYSTEM);
        PackageInstallService.requestUninstall(app, "com.example.system");
        deliver();
        StoreTestSupport.idleUntil("the refusal", () -> app.getString(R.string.nodeleteapp_hint).equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null when nothing was started, so this proves the system
        // uninstaller never opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
