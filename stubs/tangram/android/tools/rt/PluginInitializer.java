// Stand-in for the tangram plug-in runtime (tangram.android.tools.rt.PluginInitializer, proprietary,
// no public artifact). init() drives the listener's callbacks in the runtime's order: the plug-in
// callback is installed, the host is asked for its downloaded plug-in files and version configs,
// and onPluginLoaded() is called. getUsingPluginInfo() reports the plug-ins it was given: the
// entries of the first config whose apk file ("name-version.apk") is among the downloaded files.
package tangram.android.tools.rt;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginInitializer {

    private static PluginInitializer instance;

    private final List<PluginSimpleInfo> usingPlugins = new ArrayList<PluginSimpleInfo>();

    public static synchronized PluginInitializer instance() {
        if (instance == null) {
            instance = new PluginInitializer();
        }
        return instance;
    }

    public void init(Context context, Activity activity, PluginListener listener) {
        listener.initPluginCallback();

        List<File> files = listener.getDownloadedPlugins();
        List<Map<String, Integer>> configs = listener.getConfigs();

        List<PluginSimpleInfo> loaded = new ArrayList<PluginSimpleInfo>();
        if (configs != null && !configs.isEmpty()) {
            for (Map.Entry<String, Integer> entry : configs.get(0).entrySet()) {
                String apkName = entry.getKey() + "-" + entry.getValue() + ".apk";
                if (files != null) {
                    for (File file : files) {
                        if (apkName.equals(file.getName())) {
                            loaded.add(new PluginSimpleInfo(entry.getKey(), entry.getValue()));
                        }
                    }
                }
            }
        }
        synchronized (usingPlugins) {
            usingPlugins.clear();
            usingPlugins.addAll(loaded);
        }

        listener.onPluginLoaded();
    }

    public List<PluginSimpleInfo> getUsingPluginInfo() {
        synchronized (usingPlugins) {
            return new ArrayList<PluginSimpleInfo>(usingPlugins);
        }
    }
}
