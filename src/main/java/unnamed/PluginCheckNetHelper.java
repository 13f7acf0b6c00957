package unnamed;

import android.net.Uri;

import com.lib.entry.App;
import com.lib.entry.R;

/**
 * Calls to the plug-in server (string domain_plugin_check): the route info (an app_config.json for
 * this package), the plug-in upgrade info, and the plug-in apk downloads. Each request names this
 * package, its version, the device model and its MAC address.
 */
class PluginCheckNetHelper {

    private static final PluginCheckNetHelper instance = new PluginCheckNetHelper();

    private PluginCheckNetHelper() {
    }

    public static PluginCheckNetHelper getInstance() {
        return instance;
    }

    public NetResponse fetchRouteInfo() {
        return get(buildUrl(App.getInstance().getString(R.string.path_route_info)));
    }

    public NetResponse fetchPluginInfo() {
        return get(buildUrl(App.getInstance().getString(R.string.path_plugin_upgrade)));
    }

    public NetResponse downloadPlugin(String url, String path) {
        NetConfig config = new NetConfig();
        config.getTarget().setDownloadPath(path);
        NetRequest request = new NetRequest();
        request.setUrl(url);
        return HttpClientFactory.createClient(config).download(request);
    }

    private NetResponse get(String url) {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        return HttpClientFactory.createClient(new NetConfig()).get(request);
    }

    private String buildUrl(String path) {
        String domain = System.getProperty("plugin.check.endpoint",
                App.getInstance().getString(R.string.domain_plugin_check));
        return Uri.parse(domain + path).buildUpon()
                .appendQueryParameter("code", App.getInstance().getPackageName())
                .appendQueryParameter("appVersion", PluginUtils.getAppVersionName())
                .appendQueryParameter("model", PluginUtils.getDeviceModel())
                .appendQueryParameter("mac", PluginUtils.getMacAddress())
                .build().toString();
    }
}
