/*
 * Template for device metadata: subclasses supply four strings and the final buildDeviceInfo
 * copies them, in a fixed order, into a fresh DeviceInfo that Logger attaches to each event.
 */
package unnamed;

public abstract class MetaProvider {

    protected final LogDefs.DeviceInfo buildDeviceInfo(){
        LogDefs.DeviceInfo deviceInfo = new LogDefs.DeviceInfo();
        deviceInfo.versionCode = getVersionCode();
        deviceInfo.versionName = getVersionName();
        deviceInfo.productModel = getProductModel();
        deviceInfo.ipAddress = getIpAddress();
        return deviceInfo;
    }

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract String getProductModel();

    public abstract String getIpAddress();
}
