/*
 * Runs one plugin update check, usually on a worker thread. It refreshes the route config file,
 * loads the server plugin config, and stops if the package differs. It then downloads every plugin
 * whose version differs from the one in use into the cache directory. If the resulting
 * "name=version&...&currAppVer=N" string changed, it stores it, trims old APKs and reports
 * loadType to the callback. Each step writes a key into resultJson, and run always hands that
 * object to PluginReporter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lib.entry.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tangram.android.tools.rt.PluginInitializer;
import tangram.android.tools.rt.PluginSimpleInfo;

class PluginConfigChecker implements Runnable {

	private static final String TAG = "PluginConfigCheckRunnable";

    /**
     * Keys written into resultJson; per-plugin keys are built as STEP_CHECK_PLUGIN_AND_DOWNLOAD
     * plus "-" plus the plugin name.
     */
    private static final String STEP_ROUTE_SERVER = "step_route_server";
    private static final String STEP_CONFIG_SERVER = "step_config_server";
    private static final String STEP_CHECK_PACKAGE = "step_check_package";
    private static final String STEP_CHECK_PLUGIN_AND_DOWNLOAD = "step_check_plugin_and_download";
    private static final String STEP_REFRESH_CONFIG = "step_refresh_config";
    private static final String STEP_CHECK_RESULT = "step_check_result";

    private Callback callback;
    /**
     * Ends with a separator, so file names are appended to it directly.
     */
    private String cacheDir;

    /**
     * Created at the start of run and set to null after reporting; putResult outside run hits
     * null, and the exception is swallowed there.
     */
    private JSONObject resultJson;

    protected interface Callback {

        public void onResult(boolean result);
    }

    public PluginConfigChecker(Callback callback) {

        this.callback = callback;
        this.cacheDir = PluginUtils.getPluginApkDir();

        // The directory is created up front so downloads have somewhere to land; the mkdirs result
        // is not checked.
        File appCache = new File(cacheDir);
        appCache.mkdirs();
    }

    @Override
    public void run() {

        resultJson = new JSONObject();
        try {

            checkPluginConfig();
        } catch (Exception e) {

            e.printStackTrace();
            putResult("exception", e.getMessage());
        } finally {

            // Runs in finally, so a partial trail plus an "exception" entry is still reported when
            // a step throws.
            PluginReporter.reportUpdatePath(resultJson);
            resultJson = null;
        }
    }

    private void checkPluginConfig() {

        this.loadPlatRouteConfig();
        // Recorded as success whenever loadPlatRouteConfig returns without throwing, whatever the
        // HTTP code was.
        putResult(STEP_ROUTE_SERVER, "success");

        PluginConfig pluginConfig = this.loadPlatPluginConfig();
        // A null config means the HTTP call or the parse failed; an empty plugin list is treated
        // the same way.
        if (null == pluginConfig || null == pluginConfig.getPlugins()
                || 0 == pluginConfig.getPlugins().size()) {

            PluginLog.warn(TAG, "plugin upgrade info load from plat is error!!!");
            putResult(STEP_CONFIG_SERVER, "error");
            return;
        }
        putResult(STEP_CONFIG_SERVER, "success");

        String currPkg = App.getAppContext().getPackageName();
        if (false == TextUtils.equals(currPkg, pluginConfig.getPackageName())) {

            String reason = "currPk : " + currPkg + " -- serverPk : " + pluginConfig.getPackageName();
            putResult(STEP_CHECK_PACKAGE, reason);
            PluginLog.warn(TAG, reason);
            return;
        } else {

        	putResult(STEP_CHECK_PACKAGE, "success");
        }

        // Empty when every plugin already matches or when any download fails.
        List<PluginConfig.PluginItem> needUpgradePlugins = this.handlePlatPluginConfig(pluginConfig.getPlugins());
        if (null == needUpgradePlugins || 0 == needUpgradePlugins.size()) {

            PluginLog.warn(TAG, "can not found valid plugin upgrade config!!!");
            putResult(STEP_CHECK_PLUGIN_AND_DOWNLOAD, "no update");
            return;
        } else {

        	putResult(STEP_CHECK_PLUGIN_AND_DOWNLOAD, "success");
        }

        // True only when the new query string differs from the one stored by the previous check.
        boolean hasUpdate = this.refreshPluginConfig(needUpgradePlugins);
        if (hasUpdate) {

        	putResult(STEP_REFRESH_CONFIG, PluginUtils.loadCachedString("pre_check_plugin_config"));
            // Cleanup runs after the new string is saved, so its APK names are in the keep list.
            this.deleteUnusedApks();
            
        	putResult(STEP_CHECK_RESULT, pluginConfig.getLoadType());
            if (null != callback) {
            	
            	// For example, loadType "1" gives true, while "0" or an empty string gives false.
            	boolean restartOrNot = TextUtils.equals("1", pluginConfig.getLoadType());
                callback.onResult(restartOrNot);
            }
        } else {

            PluginLog.warn(TAG, "plugin config no update!!!");
            putResult(STEP_REFRESH_CONFIG, "no update");
        }
    }

    //加载升级服务器路由信息
    private void loadPlatRouteConfig() {

        PluginLog.info(TAG, "--> loadPlatRouteConfig()");

        // On a non-success code, the existing route config file is left untouched.
        NetResponse response = PluginCheckNetHelper.getInstance().fetchRouteInfo();
        if (NetCode.HTTP_SUCCESS == response.getCode()) {

            String routeConfig = PluginConfigParser.parseRouteConfig(response.getBody());
            
            File oldConfigFile = new File(App.getAppContext().getDir("config", Context.MODE_PRIVATE), "app_config.json");
            // The old file is deleted before writing, so an empty or rejected route config leaves
            // no file behind.
            PluginUtils.deleteFile(oldConfigFile);
            
            if (!TextUtils.isEmpty(routeConfig)) {
            	
            	PluginLog.warn(TAG, "udpate route info : " + routeConfig);
            	TextFileUtils.writeFileText(App.getInstance(), "config", "app_config.json", routeConfig);
            }
        }
    }

    /**
     * 获取服务端的插件配置
     */
    private PluginConfig loadPlatPluginConfig() {

        PluginLog.info(TAG, "--> loadPlatPluginConfig()");

        PluginConfig result = null;
        NetResponse response = PluginCheckNetHelper.getInstance().fetchPluginInfo();
        if (NetCode.HTTP_SUCCESS == response.getCode()) {

            result = PluginConfigParser.parsePlatPluginConfig(response.getBody());
        }

        return result;
    }

    /**
     * 处理服务端插件配置
     */
    private List<PluginConfig.PluginItem> handlePlatPluginConfig(List<PluginConfig.PluginItem> platPluginConfigs) {

        PluginLog.info(TAG, "--> handlePlatPluginConfig()");

        List<PluginConfig.PluginItem> result = new ArrayList<PluginConfig.PluginItem>();
        // successStepNumber counts plugins whose in-use version already equals the server version.
        int successStepNumber = 0, pluginNumber = platPluginConfigs.size();

        // Plugins in use are keyed by name; with duplicate names, the last one wins.
        Map<String, PluginSimpleInfo> usingPlugins = new HashMap<String, PluginSimpleInfo>();
        for (PluginSimpleInfo plugin : PluginInitializer.instance().getUsingPluginInfo()) {

            usingPlugins.put(plugin.name, plugin);
        }

        for (PluginConfig.PluginItem apk : platPluginConfigs) {

            PluginLog.info(TAG, "check plugin : " + apk.getName() + ", " + apk.getVersionCode());

            String stepKey = STEP_CHECK_PLUGIN_AND_DOWNLOAD + "-" + apk.getName();
            putResult(stepKey + "->start", "server version : " + apk.getVersionCode());

            if (usingPlugins.containsKey(apk.getName())) {

                PluginSimpleInfo plugin = usingPlugins.get(apk.getName());
                PluginLog.info(TAG, "using plugin : " + plugin.name + ", " + plugin.versionCode);

                putResult(stepKey, "using version : " + plugin.versionCode);
                if (null != plugin && apk.getVersionCode() == plugin.versionCode) {

                    successStepNumber++;
                    // An entry that needs no update carries only name and version, which is all
                    // buildQueryString reads.
                    PluginConfig.PluginItem noUpdateConfig = new PluginConfig.PluginItem();
                    noUpdateConfig.setName(plugin.name);
                    noUpdateConfig.setVersionCode(plugin.versionCode);
                    result.add(noUpdateConfig);
                } else {

                    if (false == this.downloadPluginIfNeeded(apk)) {

                        // Any failed download clears the list and stops the loop, so a partial set
                        // is never returned.
                        result.clear();
                        PluginLog.info(TAG, "exist plugin but download error!");
                        putResult(stepKey, "download error");
                        break;
                    }

                    result.add(apk);
                }
            } else {

                if (false == this.downloadPluginIfNeeded(apk)) {

                    result.clear();
                    PluginLog.info(TAG, "new plugin but download error!");
                    putResult(stepKey, "download error");
                    break;
                }

                PluginLog.info(TAG, "new plugin && download success!");
                result.add(apk);
            }
        }

        // Example: 3 server plugins, all matching, gives 3 == 3, so the list is emptied and the
        // step reads "no update".
        if (pluginNumber == successStepNumber) {

            result.clear();
        }

        return result;
    }

    private boolean downloadPluginIfNeeded(PluginConfig.PluginItem platPluginConfig) {

        // For example, name "a" with version 12 becomes "a-12.apk" inside cacheDir.
        String fileName = platPluginConfig.getName() + "-" + platPluginConfig.getVersionCode() + ".apk";
        String fullPath = cacheDir + fileName;
        File apkFile = new File(fullPath);

        // Stops a server-supplied name containing "../" from resolving outside the cache
        // directory.
        if (!isInsideCacheDir(apkFile)) {

            PluginLog.warn(TAG, "invalid plugin file name : " + fileName);
            return false;
        }

        // A file already on disk with a matching checksum is reused without downloading.
        if (apkFile.exists() && PluginUtils.checkFileMd5(apkFile, platPluginConfig.getMd5())) {

            PluginLog.warn(TAG, fullPath + " exist and md5 correct");
            return true;
        }

        // A stale or corrupt file is removed before the new download writes to the same path.
        PluginUtils.deleteFile(apkFile);

        NetResponse response = PluginCheckNetHelper.getInstance().downloadPlugin(platPluginConfig.getDownloadUrl(), fullPath);
        // A failed download or a checksum mismatch deletes whatever was written, so no bad APK
        // stays in the cache.
        if (NetCode.HTTP_SUCCESS != response.getCode() || !PluginUtils.checkFileMd5(apkFile, platPluginConfig.getMd5())) {

        	PluginUtils.deleteFile(apkFile);
            return false;
        }

        return true;
    }

    private boolean isInsideCacheDir(File file) {

        try {

            // The trailing separator stops a sibling such as ".../pluginApksOld/x" from passing a
            // prefix check for ".../pluginApks".
            String base = new File(cacheDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {

            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    private boolean refreshPluginConfig(List<PluginConfig.PluginItem> needUpgradePlugins) {

        PluginLog.info(TAG, "--> refreshPluginConfig()");

        // For example, a v12 and b v3 give "a=12&b=3", and then "a=12&b=3&currAppVer=N".
        String newPluginConfig = PluginUtils.buildQueryString(needUpgradePlugins);
        newPluginConfig = PluginUtils.appendAppVersion(newPluginConfig);
        PluginLog.warn(TAG, "new plugin config : " + newPluginConfig);

        boolean hasUpdate = false;
        String oldPluginConfig = PluginUtils.loadCachedString("pre_check_plugin_config");
        if (TextUtils.equals(newPluginConfig, oldPluginConfig)) {

            hasUpdate = false;
        } else {

            hasUpdate = true;
            // The previous string moves to the second key, so APKs of the last two configs survive
            // deleteUnusedApks.
            PluginUtils.saveCachedString("pre_pre_check_plugin_config", oldPluginConfig);
            PluginUtils.saveCachedString("pre_check_plugin_config", newPluginConfig);
        }

        return hasUpdate;
    }

    /**
     * 删除不再使用的插件
     */
    private void deleteUnusedApks() {

        PluginLog.warn(TAG, "--> deleteNotUseApk()");

        File cacheApks = new File(cacheDir);
        File[] apks = cacheApks.listFiles();
        if (null == apks || 0 == apks.length) {

            return;
        }

        long size = 0l;
        for (File file : apks) {

            size += file.length();
        }

        // Integer division rounds down, for example 15,000,000 bytes gives 14 MB; below 10 MB,
        // nothing is deleted.
        long mb = size / 1024l / 1024l;
        if (mb < 10) {

            return;
        }

        List<String> keepApkNames = new ArrayList<String>();

        String pluginConfig = PluginUtils.loadCachedString("pre_check_plugin_config");
        keepApkNames.addAll(this.splitToApkNames(pluginConfig));

        String pluginConfig_2 = PluginUtils.loadCachedString("pre_pre_check_plugin_config");
        keepApkNames.addAll(this.splitToApkNames(pluginConfig_2));

        for (File file : apks) {

            if (false == keepApkNames.contains(file.getName())) {

            	PluginUtils.deleteFile(file);
            }
        }

        keepApkNames.clear();
    }

    private List<String> splitToApkNames(String source) {

    	List<String> apkNames = new ArrayList<String>();
        // "a=12&b=3&currAppVer=N" becomes "a-12.apk", "b-3.apk" and "currAppVer-N.apk", matching
        // the names from downloadPluginIfNeeded.
        String[] pluginItems = source.replace("=", "-").split("&");

        if (null != pluginItems) {

            for (String item : pluginItems) {

                apkNames.add(item + ".apk");
            }
        }

        return apkNames;
    }

    /**
     * JSON errors, and the null resultJson outside run, are ignored, so recording a step never
     * interrupts the check.
     */
    private void putResult(String key, String value){

        try{

            resultJson.put(key, value);
        }catch(Exception e) {

        }
    }
}
