/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface; the Android SDK is not served by
 * Maven Central). Only the members the store calls: init(Context) and getRegistrationID(Context). No push
 * server is contacted, so the device never gets a registration id and getRegistrationID returns "" as the
 * real SDK does before registration.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPushInterface", "init " + context.getPackageName());
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
