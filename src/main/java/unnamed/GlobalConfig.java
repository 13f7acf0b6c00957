/*
 * Holds process-wide SDK settings and runtime values in static fields that any caller can read or
 * overwrite, so no instance is ever created. Process name, channel name and screen size are
 * resolved lazily. The first getter call fills the field from DeviceUtils or ScreenAdapter, and
 * later calls return the cached value. If a setter ran first, the set value is returned instead.
 */
package unnamed;

import android.content.Context;

public class GlobalConfig {

    /**
     * 进程名
     */
    private static String processName = null;
    /**
     * 渠道名
     */
    private static String channelName = null;

    /**
     * sdk版本
     */
    public static String sdkVersion = null;

    /**
     * SDK名称
     */
    public static String sdkName = null;

    /**
     * APP_KEY
     */
    public static String appKey;

    /**
     * 设备号
     */
    public static String deviceId;

    /**
     * UserId
     */
    public static String userId = "";

    /**
     * 额外信息
     */
    public static String extraInfo = "";

    /**
     * session count
     */
    public static int sessionCount;

    public static EventDispatcher sender;

    private static double[] locationInfo = null;

    public static int uploadInterval;

    public static boolean enableFirst = true;
    public static boolean enableSecond = true;
    public static boolean enableThird = true;
    public static boolean enableFourth = true;

    /**
     * 缺省30秒，单位毫秒
     */
    public static long timeout = 30*1000;
    public static boolean enabled = true;

    public static void setProcessName(String pn) {
        processName = pn;
    }

    public static void setChannelName(String name) {
        channelName = name;
    }

    public static String getProcessName(Context context) {
        // A null cache triggers a fresh lookup from the context, including one reset by
        // setProcessName(null).
        if (processName == null) {
            processName = DeviceUtils.getProcessName(context);
        }
        return processName;
    }

    public static String getChannelName(Context context) {
        if (channelName == null) {
            channelName = DeviceUtils.getChannel(context);
        }
        return channelName;
    }

    public static double[] getLocation() {
        return locationInfo;
    }

    /**
     * Index 0 holds longitude and index 1 holds latitude. The array is created once and reused, so
     * getLocation returns this same array, and it stays null until the first call.
     */
    public static void setLocation(double lng, double lat) {
        if (locationInfo == null) {
            locationInfo = new double[2];
        }
        locationInfo[0] = lng;
        locationInfo[1] = lat;
    }

    private static int[] sizeInfo;
    public static void setSize(int w, int h) {
        if (sizeInfo == null) {
            sizeInfo = new int[2];
        }
        sizeInfo[0] = w;
        sizeInfo[1] = h;
    }

    public static int[] getSize(Context context) {
        // The screen is queried only when setSize has not run; after either path the stored array
        // is returned as is.
        if (sizeInfo == null) {
            ScreenAdapter displayInfo = ScreenAdapter.getInstance(context);
            sizeInfo = displayInfo.getScreenSize();
        }
        return sizeInfo;
    }
}
