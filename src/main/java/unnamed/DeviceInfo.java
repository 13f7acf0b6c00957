/*
 * Gathers device descriptors from Build constants, DeviceUtils, PackageUtils and a string
 * resource, using the Context given to the constructor. Several getters return a helper whose name
 * differs from the getter's own: getImei returns PackageUtils.getChannel and getSimSerial returns
 * DeviceUtils.getVersionName. Callers therefore receive whatever that helper returns.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {
    private Context context;

    public final int sdkVersion = Build.VERSION.SDK_INT;
    public final String manufacturer = Build.MANUFACTURER;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getImei() {
        return PackageUtils.getChannel(context);
    }

    public String getMacAddress() {
        return DeviceUtils.getEthernetMac(context);
    }

    public String getSimSerial() {
        return DeviceUtils.getVersionName(context);
    }

    public String getSerialNumber() {
        return context.getString(R.string.common_serialNo);
    }

    public String getModel() {
        // Spaces are removed and a literal "<NULL>" model becomes empty; the result is then
        // URL-encoded as UTF-8, so "AB(1)" becomes "AB%281%29".
        String model = android.os.Build.MODEL.replace(" ", "");
        if (model == null) {
            model = "";
        } else if (model.equalsIgnoreCase("<NULL>")) {
            model = "";
        }

        try {
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return model;
    }

    public String getCpuInfo() {
        return DeviceUtils.getSerialNumber();
    }

    public String getBuildInfo() {
        return DeviceUtils.getDisplayBuild();
    }

    public String getPlatformName() {
        return "eagle";
    }
    
    public String getNetworkType() {
        return DeviceUtils.getChannel(context);
    }

    public String getBluetoothAddress() {
        // Colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; a null or empty
        // value gives an empty string.
        String mac = DeviceUtils.getWifiMac(context);
        if (!TextUtils.isEmpty(mac))
            return mac.replace(":", "");
        else
            return "";
    }
}
