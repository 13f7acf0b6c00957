/*
 * Asserts nothing and only prints tagged lines to stdout: the application class, each loaded
 * plug-in's name and version code, the route taken, the final screen, and its texts. It writes a
 * screenshot through HostTestSupport. The waits use Robolectric's idleFor, which advances the main
 * looper's virtual clock and runs the work that falls due, so they cost no real time.
 */
package com.lib.entry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import tangram.android.tools.rt.PluginInitializer;
import tangram.android.tools.rt.PluginSimpleInfo;

/**
 * The host's start command (mvn -B test -Dstart=host): launches StartActivity with App from the host
 * manifest, lets the plug-ins load and 2 s pass, follows the activity the router starts (when its class
 * is in this build), saves target/host-start.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HostStart {

    @Test
    public void start() throws Exception {
        // Clears the handler App installed while Robolectric created it, so an exception fails
        // this run instead of ending the JVM.
        HostTestSupport.keepJvm();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("[host] application: " + screen.getApplication().getClass().getName());
        for (PluginSimpleInfo plugin : PluginInitializer.instance().getUsingPluginInfo()) {
            System.out.println("[host] plug-in loaded: " + plugin.name + " " + plugin.versionCode);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // Null when StartActivity started nothing in those 2 s; then the splash itself is
        // captured.
        Intent routed = shadowOf(screen).getNextStartedActivity();
        if (routed != null) {
            System.out.println("[host] routed: " + routed.getData() + " -> " + routed.getComponent().getClassName());
            // Null when that class is not on this build's classpath.
            Class<? extends Activity> target = activityClass(routed.getComponent().getClassName());
            if (target != null) {
                // The routed intent is passed on so the target sees the same data URI; 500 ms more
                // lets its posted start-up work run.
                screen = Robolectric.buildActivity(target, routed).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            } else {
                System.out.println("[host] the routed activity is a plug-in's, not in this build; showing the splash");
            }
        }
        File png = HostTestSupport.capture(screen, "host-start");
        // A screen that has already finished is marked as finished.
        System.out.println("[host] screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("[host] screenshot: " + png);
        for (String text : HostTestSupport.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("[host] text: " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
