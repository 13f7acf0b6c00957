/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). Only the members the store calls:
 * session start/end per screen and two switches. Nothing is sent; sessions go to logcat when debug mode is on.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** nothing here catches exceptions, so there is nothing to switch */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
        if (debugMode) {
            Log.d("MobclickAgent", "session start " + context.getClass().getName() + " channel " + AnalyticsConfig.channel);
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d("MobclickAgent", "session end " + context.getClass().getName());
        }
    }
}
