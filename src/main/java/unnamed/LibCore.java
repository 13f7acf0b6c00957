/*
 * Sets up the library's shared services once per process. It loads configuration, sets the logger
 * config, configures the image loader from the image section of the app config, and opens storage
 * from the sqlite section. The two init overloads differ only in where the log config comes from.
 * Whichever overload runs first wins, and later calls to either one do nothing. The static getters
 * return the same singletons that init configures.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class LibCore {

    /**
     * This guard is shared by both overloads. It is set before any setup step, so if a step
     * throws, later init calls still return at once and do not retry.
     */
    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            // Config is loaded first because the image and sqlite sections read below come from
            // it.
            ConfigManager2.getInstance().load(context);
            LogConfig.Builder builder = new LogConfig.Builder();

            // The package info is looked up once and captured by the provider. If the lookup fails
            // it is null and both version getters return an empty string; otherwise a versionCode
            // of 312 is reported as "312".
            final PackageInfo packageInfo = getPackageInfo(context);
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
                    return "";
                }
                @Override
                public String getIpAddress() {
                    return "";
                }
            });
            Logger.setConfig(builder.build());

            // Image options are copied one field at a time from the loaded config, and the loader
            // is started with the context passed to init.
            AppConfig.ImageConfig imageConfig = ConfigManager2.getInstance().getAppConfig().getImage();
            ImageOptions.Builder opbuilder = new ImageOptions.Builder();
            opbuilder.setCacheInMemory(imageConfig.isCacheInMemory());
            opbuilder.setCacheOnDisk(imageConfig.isCacheOnDisc());
            opbuilder.setWidth(imageConfig.getMemoryCacheSize());
            opbuilder.setHeight(imageConfig.getDiscCacheSize());
            opbuilder.setCornerRadius(imageConfig.getRoundPixels());
            opbuilder.setEnabled(imageConfig.isUseBackground());
            opbuilder.setEmptyRes(imageConfig.getEmptyRes());
            opbuilder.setLoadingRes(imageConfig.getLoadingRes());
            opbuilder.setErrorRes(imageConfig.getErrorRes());
            ImageLoader.getInstance().loadImage(context, opbuilder.build());

            AppConfig.SqliteConfig sqliteConfig = ConfigManager2.getInstance().getAppConfig().getSqlite();

            // The database name and version come from the sqlite section of the same loaded
            // config.
            StorageConfig.StorageConfigBuilder sbuilder = new StorageConfig.StorageConfigBuilder(context, sqliteConfig.getDbName(), sqliteConfig.getVersion());
            StorageManager.getInstance().init(context, sbuilder);
        }
    }

    /**
     * Follows the same sequence as init(Context), but uses the caller's log config as given
     * instead of building one with package version metadata.
     */
    public static void init(Context context, LogConfig logConfig) {
        if (!initialized) {
            initialized = true;
            ConfigManager2.getInstance().load(context);

            Logger.setConfig(logConfig);

            AppConfig.ImageConfig imageConfig = ConfigManager2.getInstance().getAppConfig().getImage();
            ImageOptions.Builder opbuilder = new ImageOptions.Builder();
            opbuilder.setCacheInMemory(imageConfig.isCacheInMemory());
            opbuilder.setCacheOnDisk(imageConfig.isCacheOnDisc());
            opbuilder.setWidth(imageConfig.getMemoryCacheSize());
            opbuilder.setHeight(imageConfig.getDiscCacheSize());
            opbuilder.setCornerRadius(imageConfig.getRoundPixels());
            opbuilder.setEnabled(imageConfig.isUseBackground());
            opbuilder.setEmptyRes(imageConfig.getEmptyRes());
            opbuilder.setLoadingRes(imageConfig.getLoadingRes());
            opbuilder.setErrorRes(imageConfig.getErrorRes());
            ImageLoader.getInstance().loadImage(context, opbuilder.build());

            AppConfig.SqliteConfig sqliteConfig = ConfigManager2.getInstance().getAppConfig().getSqlite();

            StorageConfig.StorageConfigBuilder sbuilder = new StorageConfig.StorageConfigBuilder(context, sqliteConfig.getDbName(), sqliteConfig.getVersion());
            StorageManager.getInstance().init(context, sbuilder);
        }
    }

    /**
     * When the package manager call throws, this prints the stack trace and returns null, so
     * callers must handle a null result, as the first init overload does.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }


    public static TaskScheduler getTaskScheduler() {
        return TaskScheduler.getInstance();
    }

    public static StorageManager getStorageManager() {
        return StorageManager.getInstance();
    }

    //@return RouterManager
    public static RouterManager getRouterManager() {
        return RouterManager.getInstance();
    }

    //@return ConfigManager2
    public static ConfigManager2 getConfigManager() {
        return ConfigManager2.getInstance();
    }

}
