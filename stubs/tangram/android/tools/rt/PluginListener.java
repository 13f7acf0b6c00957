// Stand-in for the tangram plug-in runtime's listener interface (proprietary, no public artifact).
// Members are those StartActivity implements.
package tangram.android.tools.rt;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface PluginListener {

    void initPluginCallback();

    void onPluginLoaded();

    List<File> getDownloadedPlugins();

    List<Map<String, Integer>> getConfigs();
}
