/*
 * Sets up process-wide state for the app. attachBaseContext runs first: it keeps the base context
 * in a static field and starts ACRA crash reporting. onCreate then keeps the instance, builds a
 * LogConfig whose metadata comes from this package's PackageInfo, and starts the helper singletons
 * in a fixed order. A cached config file is deleted when the app version changes, and only after
 * that are LibCore, the crash handler and the app services started.
 */
package com.lib.entry;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.annotation.ReportsCrashes;

import unnamed.LayoutScaler;
import unnamed.AppHolder;
import unnamed.AppServices;
import unnamed.LibCore;
import unnamed.CrashHandler;
import unnamed.VersionStore;
import unnamed.LogConfig;
import unnamed.LogDefs;
import unnamed.MetaProvider;
import unnamed.ResourceDrawableCache;

@ReportsCrashes(
        formUri = "http://crashlog.example/log/YOUR_APP_KEY"
)
public class App extends Application {

    private static final String TAG = App.class.getName();

    /**
     * Assigned in onCreate, so getInstance returns null until then.
     */
    private static App instance;

    /**
     * Assigned in attachBaseContext, which runs before onCreate, so getAppContext works earlier
     * than getInstance.
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        LogConfig.Builder builder = new LogConfig.Builder()
                .setLevel(LogDefs.LogLevel.ALL);

        // packageInfo may be null, and the metadata provider then reports empty version strings
        // instead of failing.
        final PackageInfo packageInfo = LibCore.getPackageInfo(this);
        builder.setMetaProvider(new MetaProvider() {
            @Override
            public String getVersionCode() {
                return packageInfo != null ? String.valueOf(packageInfo.versionCode) : "";
            }

            @Override
            public String getVersionName() {
                return packageInfo != null ? packageInfo.versionName : "";
            }

            @Override
            public String getProductModel() {
                return Build.MODEL;
            }

            @Override
            public String getIpAddress() {
                // The IP address is always reported as an empty string.
                return "";
            }
        });

        AppHolder.getInstance().init(getInstance());
        LayoutScaler.initAxis(this, 1920, true);
        ResourceDrawableCache.getInstance().init(instance);
        // Runs before LibCore.init, so any config file deletion is finished before the library is
        // initialised.
        clearConfigOnVersionChange();
        LibCore.init(this, builder.build());
        new CrashHandler().install();
        AppServices.getInstance().start(this);
    }

    // Deletes the cached config file when the installed version differs from the last stored one.
    private void clearConfigOnVersionChange() {
        String preVerInfo = VersionStore.getVersionInfo();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // For example, versionName "1.2" and versionCode 12 give "1.2_12"; any stored value
            // not equal to this counts as a version change.
            String currVerInfo = info.versionName + "_" + info.versionCode;

            Log.d("App", "preVerInfo : " + preVerInfo + ", currVerInfo : " + currVerInfo);
            if (!TextUtils.equals(preVerInfo, currVerInfo)) {
                // The new version is stored before the delete, and the delete result is ignored,
                // so a failed delete is not retried on the next launch.
                VersionStore.saveVersionInfo(currVerInfo);
                File configFile = new File(getDir("config", Context.MODE_PRIVATE), "app_config.json");
                if (configFile.exists()) {
                    configFile.delete();
                }
            }
        } catch (Exception e) {
            // Any failure, such as the package lookup failing, is only printed, and onCreate
            // carries on.
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = base;
        ACRAConfiguration acraConfig = ACRA.getNewDefaultConfig(this);
        // A JVM system property "crashlog.endpoint" overrides the annotation's form URI; without
        // it, the default config's value is kept.
        acraConfig.setFormUri(System.getProperty("crashlog.endpoint", acraConfig.formUri()));
        ACRA.init(this, acraConfig);
    }
}
