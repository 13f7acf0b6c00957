// Stand-in for the tangram plug-in runtime's plug-in record (proprietary, no public artifact).
// Fields are those unnamed/PluginConfigChecker and unnamed/DeviceUtils read.
package tangram.android.tools.rt;

public class PluginSimpleInfo {

    public String name;

    public int versionCode;

    public PluginSimpleInfo(String name, int versionCode) {
        this.name = name;
        this.versionCode = versionCode;
    }
}
