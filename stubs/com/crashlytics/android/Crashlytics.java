/*
 * Stand-in for the Crashlytics crash-reporting SDK (com.crashlytics.android, not served by Maven Central).
 * Only the members the store calls: a(Context) starts the reporter, b(String) logs a message into the
 * next crash report. Here nothing is sent anywhere; messages go to logcat.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static Context context;

    /** starts crash reporting for the application */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Log.i(TAG, "started for " + context.getPackageName());
    }

    /** adds a message to the crash log */
    public static void b(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
