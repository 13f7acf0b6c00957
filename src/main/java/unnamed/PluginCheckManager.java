package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host's side of the plug-in runtime. It runs PluginConfigChecker on its own thread, which
 * downloads the plug-ins the server names into PluginUtils.getPluginApkDir() and keeps the last two
 * plug-in configs ("name=versionCode&...&currAppVer=N") in the cached strings; StartActivity hands
 * the downloaded files and the configs made for this app version to the runtime.
 */
public class PluginCheckManager {

    private static final String KEY_CONFIG = "pre_check_plugin_config";
    private static final String KEY_PRE_CONFIG = "pre_pre_check_plugin_config";

    private static final PluginCheckManager instance = new PluginCheckManager();

    private PluginCheckManager() {
    }

    public static PluginCheckManager getInstance() {
        return instance;
    }

    /**
     * Checks the plug-in config in the background. When the server asks for it (load type "1"), the
     * app restarts the next time AppRestarter.restartIfUpgrading runs.
     */
    public void startCheck() {
        new Thread(new PluginConfigChecker(new PluginConfigChecker.Callback() {
            @Override
            public void onResult(boolean result) {
                InMemoryStorage.getInstance().put("is_restart_upgrade", Boolean.valueOf(result));
            }
        }), "PluginConfigChecker").start();
    }

    /**
     * The plug-in apks downloaded so far.
     */
    public List<File> getDownloadedPlugins() {
        List<File> result = new ArrayList<File>();
        File[] files = new File(PluginUtils.getPluginApkDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * The cached plug-in configs made for the installed app version, newest first.
     */
    public List<Map<String, Integer>> getPluginConfigs() {
        List<Map<String, Integer>> result = new ArrayList<Map<String, Integer>>();
        for (String key : new String[] {KEY_CONFIG, KEY_PRE_CONFIG}) {
            Map<String, Integer> config = PluginUtils.parseQueryToVersionMap(PluginUtils.loadCachedString(key));
            if (PluginUtils.isAppVersionMatch(config)) {
                result.add(config);
            }
        }
        return result;
    }

    public void clearPluginConfigs() {
        PluginUtils.saveCachedString(KEY_CONFIG, "");
        PluginUtils.saveCachedString(KEY_PRE_CONFIG, "");
    }
}
