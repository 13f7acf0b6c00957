/*
 * Registers a fake installed app with Robolectric's shadow package manager. It adds a PackageInfo
 * carrying the label and version, plus a MainActivity component with a MAIN/LAUNCHER intent
 * filter, so launcher queries find the app.
 */
package com.telnedor.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs launchable user apps into Robolectric's package manager. */
public final class InstalledAppsSupport {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private InstalledAppsSupport() {
    }

    public static PackageInfo install(String pkg, String label, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // No file is created at this path.
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        // The activity has to be registered before an intent filter can be attached to it;
        // otherwise the shadow throws.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // The shadow's checked exception is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        return info;
    }
}
