/*
 * Thin static wrappers over two SharedPreferences files. One holds the splash path, splash time
 * and group id; the other maps package names to integer scores. Each call fetches the file again
 * and writes with commit, which is synchronous and whose success result is ignored.
 */
package com.telnedor.util;

import android.content.Context;

import com.telnedor.tv.EagleApplication;

/**
 * SharedPreferences存取工具, 读写都没有做synchronized.
 */
public class PreferencesUtils {

    private static final String SPLASH_PATH_KEY = "key_splashPath";
    private static final String SPLASH_TIME_KEY = "key_splashTime";

    /**
     * Captured once when the class is first loaded, so the application instance must exist before
     * any method here runs.
     */
    private static Context context = EagleApplication.getInstance();

    private static final String sharedPreferencesName = "eagle_tv_store";

    public static void setSplashTime(long time) {
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().putLong(SPLASH_TIME_KEY, time).commit();
    }

    public static long getSplashTime() {
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getLong(SPLASH_TIME_KEY, 0);
    }

    public static void setSplashPath(String path) {
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().putString(SPLASH_PATH_KEY, path).commit();
    }

    public static String getSplashPath() {
        // Returns an empty string, not null, when no path has been stored.
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString(SPLASH_PATH_KEY, "");
    }


    private static final String KEY_GROUP_ID = "key_group_id";

    public static void setGroupId(int id) {
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().putInt(KEY_GROUP_ID, id).commit();
    }

    public static int getGroupId() {
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getInt(KEY_GROUP_ID, 0);
    }

    public static int getAppScore(String pkgname) {
        // Scores live in a separate file keyed directly by package name. Each package has at most
        // one score, and an unknown package reads as 0.
        return context.getSharedPreferences("eagle_tv_app_score", Context.MODE_PRIVATE).getInt(pkgname, 0);
    }

    public static void setAppScore(String pkgname, int id) {
        context.getSharedPreferences("eagle_tv_app_score", Context.MODE_PRIVATE).edit().putInt(pkgname, id).commit();
    }
}
