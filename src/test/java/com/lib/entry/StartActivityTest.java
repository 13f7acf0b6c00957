/*
 * Robolectric tests of StartActivity. Each test builds the activity with an intent whose Data
 * extra holds a URI. It then advances the main looper 2 s of virtual time for the delayed route
 * and reads the next started activity from the shadow. State is prepared before the build: a
 * plug-in file and its pref entry, a splash path in AppPrefs, or a listener on the lifecycle
 * dispatcher. keepJvm runs first so uncaught exceptions reach JUnit.
 */
package com.lib.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tangram.android.tools.rt.PluginInitializer;
import tangram.android.tools.rt.PluginSimpleInfo;
import unnamed.AppPrefs;
import unnamed.LifecycleDispatcher;
import unnamed.LifecycleListener;
import unnamed.SharedPreferencesStorage;

/** StartActivity (splash, plug-ins, route) and EagleBaseActivity's lifecycle hook. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        HostTestSupport.keepJvm();
    }

    private static Intent withData(String uri) {
        return new Intent(RuntimeEnvironment.getApplication(), StartActivity.class).putExtra("Data", uri);
    }

    private static void pass2s() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void dataUriIsRoutedAsAppConfigSaysAndFinishes() throws Exception {
        // a downloaded plug-in and its config for this app version (versionCode 1)
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pluginApks/home-3.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        SharedPreferencesStorage.getInstance(RuntimeEnvironment.getApplication())
                .put("pre_check_plugin_config", (Object) "home=3&currAppVer=1");

        String uri = "http://launcher-app.example?page=launcher&from=test";
        // Plug-ins are already in use once setup returns, but the activity keeps running until the
        // delayed route fires.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, withData(uri)).setup().get();
        List<PluginSimpleInfo> loaded = PluginInitializer.instance().getUsingPluginInfo();
        assertEquals(1, loaded.size());
        assertEquals("home", loaded.get(0).name);
        assertEquals(3, loaded.get(0).versionCode);
        assertFalse(activity.isFinishing());

        pass2s();
        // After 2 s, page=launcher starts LauncherActivity with the same URI as data, and
        // StartActivity finishes.
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lib.launcher.LauncherActivity", routed.getComponent().getClassName());
        assertEquals(Uri.parse(uri), routed.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broughtToFrontWithoutExtrasFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        pass2s();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uriWithNoRouteStartsNothing() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                withData("http://launcher-app.example?page=nowhere")).setup().get();
        pass2s();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingSplashFileShowsSplashBg() {
        // The path names a file never created, so the splash view falls back to splash_bg;
        // getCreatedFromResId tells which resource built the drawable.
        AppPrefs.setSplashPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png").getPath());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, withData("")).setup().get();
        ImageView splash = activity.findViewById(R.id.start_splash);
        assertEquals(R.drawable.splash_bg, shadowOf(splash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pauseAndResumeReachRegisteredListener() {
        final List<String> calls = new ArrayList<>();
        // The listener records resume from onStart and pause from onStop. Setup passing onResume,
        // then one pause(), must give one of each in that order.
        LifecycleDispatcher.getInstance().register(new LifecycleListener() {
            @Override
            public void onStart() {
                calls.add("resume");
            }

            @Override
            public void onStop() {
                calls.add("pause");
            }
        });
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class, withData("")).setup();
        controller.pause();
        assertEquals("[resume, pause]", calls.toString());
    }
}
