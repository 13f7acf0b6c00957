/*
 * Robolectric tests of App start-up. The first checks what App set up when the runner created it
 * (crash handler, ACRA endpoint, stored version, router from the bundled config). It then calls
 * onCreate again to see whether a config file in the app's config directory survives. Each
 * onCreate is followed by keepJvm so a failure reports instead of ending the process.
 */
package com.lib.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigManager2;
import unnamed.CrashHandler;
import unnamed.GlobalConfig;
import unnamed.VersionStore;

/** The host's application start-up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    private Thread.UncaughtExceptionHandler installedHandler;

    @Before
    public void setUp() {
        // Read before keepJvm clears it, so this is the handler App installed when Robolectric
        // created it.
        installedHandler = Thread.getDefaultUncaughtExceptionHandler();
        HostTestSupport.keepJvm();
    }

    @Test
    public void startUpRunsAndChangedVersionDeletesStaleConfig() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(installedHandler instanceof CrashHandler);
        assertEquals(System.getProperty("crashlog.endpoint"), ACRA.getConfig().formUri());
        assertEquals("1.0_1", VersionStore.getVersionInfo());
        // app_config.json shipped as an asset: its router reached the config manager
        assertEquals("launcher", ConfigManager2.getInstance().getAppConfig().getRouter().getModules()
                .get(0).getActivities().get(0).getPages().get(0));

        File config = new File(app.getDir("config", Context.MODE_PRIVATE), "app_config.json");
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{}");
        }
        // With the stored version unchanged, start-up leaves the written file in place.
        app.onCreate();
        HostTestSupport.keepJvm();
        assertTrue("same version keeps the downloaded config", config.exists());

        // An older stored version makes the next onCreate see a change. It deletes the file and
        // stores 1.0_1 again.
        VersionStore.saveVersionInfo("0.9_0");
        app.onCreate();
        HostTestSupport.keepJvm();
        assertFalse("a changed version deletes it", config.exists());
        assertEquals("1.0_1", VersionStore.getVersionInfo());
    }

    @Test
    public void placeholderChannelIsReportedAsGeneral() {
        assertEquals("general", GlobalConfig.getChannelName(RuntimeEnvironment.getApplication()));
    }
}
