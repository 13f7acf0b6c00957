/*
 * Device facts computed once, at class initialization: channel and MAC address from the
 * application instance, plus SDK level, manufacturer and model from Build.
 */
package com.telnedor.tv.bean;

import android.os.Build;

import com.telnedor.tv.EagleApplication;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.Utils;

public class LocalModelInfo {
    /**
     * These static finals never refresh, so later changes to the channel or MAC aren't seen.
     */
    public static final String channel = PackageUtils.getChannel(EagleApplication.getInstance());
    public static final String mac = Utils.getMacAddress(EagleApplication.getInstance());
    public static final int sdk_level = Build.VERSION.SDK_INT;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;
}
