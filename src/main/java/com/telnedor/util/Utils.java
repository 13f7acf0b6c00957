/*
 * Static helpers that read device and network facts (MAC, IP, broadcast address, Wi-Fi SSID) and
 * compare an installed package's versionCode with a given one. They also start activities by
 * component or action, and save a drawable as a PNG file. The three channel methods share one
 * pattern: they query one fixed package's installed versionCode, send an action intent when it is
 * above 34, and otherwise fall back to openLiveDetailPage. Most methods reach the system through
 * the application singleton rather than a passed Context, so it must exist before they run.
 * Failures are mostly logged or swallowed and turned into default values.
 */
package com.telnedor.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telnedor.tv.DetailActivity;
import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.tv.init.Define$PkgStat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class Utils {
    /**
     * The pattern "0.##" prints at most two decimals and drops trailing zeros: 1.5 gives "1.5",
     * 2.0 gives "2" and 1.234 gives "1.23".
     */
    static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * A max of -1 marks an unknown total and, like 0, gives 0. The multiply is done in long before
     * dividing, e.g. max 200, part 50 gives 100*50/200 = 25.
     */
    public static int percent(long max, long part) {
        // part = max * percent / 100
        // percent = 100 * part / max
        return max == -1 || max == 0 ? 0 : (int) (100 * part / max);
    }

    public static String getMacAddress(Context context) {

        String m = "";

        try {

            StringBuffer macsb = new StringBuffer(1000);

            // Reads the wired interface's address from sysfs. A missing file throws IOException,
            // which switches to the Wi-Fi lookup below.
            BufferedReader br = new BufferedReader(new FileReader(
                    "/sys/class/net/eth0/address"));

            char[] chars = new char[1024];
            while (true) {
                int len = br.read(chars);
                if (len == -1)
                    break;
                macsb.append(String.valueOf(chars, 0, len));
            }
            br.close();

            m = macsb.toString();
            // The first 17 characters hold the colon-separated form, so "00:1a:2b:3c:4d:5e\n"
            // becomes "001A2B3C4D5E".
            m = m.toUpperCase().substring(0, 17).replace(":", "");

        } catch (IOException e) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // The Wi-Fi address is returned as the manager gives it, colon-separated and not
            // upper-cased, so its format differs from the sysfs result. When none is available, a
            // fixed twelve-character value is used.
            m = wifiinfo == null ? null : wifiinfo.getMacAddress();
            if (m == null)
                m = "AABBCCDDEEFF";
        }

        return m;
    }

    public static int getVersionCode() {
        Context context = EagleApplication.getInstance();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the application instance, its PackageManager or its own package info is
        // unavailable.
        return -1;
    }

    public static String getWifiSsid() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EagleApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active Wi-Fi network gives an SSID. Any other network type, or no connection,
        // gives an empty string.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) EagleApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            WifiInfo winfo = wifiManager.getConnectionInfo();
            return winfo.getSSID();
        }
        return "";
    }


    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EagleApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    public static InetAddress getBroadcastAddress() throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) EagleApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int broadcast = (dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // k = 0 takes the lowest byte, so the octets come out in dotted order, 192 first.
            quads[k] = (byte) ((broadcast >> (k * 8)) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    public static String getWifiIpString() {
        WifiManager wifiManager = (WifiManager) EagleApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo().getIpAddress();

        DhcpInfo di = wifiManager.getDhcpInfo();

        int ipAddress = (di != null ? di.ipAddress : 0);
        Log.d("wifi", "mask = " + ipAddress);

        // Octets are taken lowest byte first, matching DhcpInfo's order. >> binds tighter than &,
        // so each shift happens before masking, and the mask also removes the sign bits the
        // arithmetic shift brings in.
        return new StringBuffer()
                .append(String.valueOf(ipAddress & 0xff))
                .append('.')
                .append(String.valueOf(ipAddress >> 8 & 0xff))
                .append('.')
                .append(String.valueOf(ipAddress >> 16 & 0xff))
                .append('.')
                .append(String.valueOf(ipAddress >> 24 & 0xff)).toString();
    }


    public static Define$PkgStat getPackageStat(Context context, String pkgname, int versionCode) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
            // A given versionCode above the installed one means UPGRADEABLE. With 10 installed, 12
            // gives UPGRADEABLE, while 10 or 8 gives INSTALLED.
            if (versionCode > pInfo.versionCode) {
                return Define$PkgStat.UPGRADEABLE;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // pInfo is still null only when the lookup threw, meaning the package is not installed.
        if (pInfo == null) {
            return Define$PkgStat.NOTINSTALL;
        }

        return Define$PkgStat.INSTALLED;
    }

    /**
     * A failed lookup is the only not-installed signal. The result is a boxed Boolean that is
     * never null.
     */
    public static Boolean isPackageInstalled(Context context, String pkgname) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pInfo == null) {
            return false;
        }

        return true;
    }

    /**
     * Treats a missing package as not upgradeable, whereas needsUpgrade treats it as needing one.
     */
    public static Boolean isPackageUpgradeable(Context context, String pkgname, int versionCode) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
            if (versionCode > pInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    public static Boolean needsUpgrade(Context context, String pkgname, int versionCode) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(pkgname, 0);
            if (versionCode > pInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as needing an upgrade, unlike in
            // isPackageUpgradeable.
            return true;
        }

        return false;
    }

    /**
     * Targets the activity by explicit package and class name. Any failure, such as an unknown
     * component, is printed and ignored.
     */
    public static void startComponent(Context context, String pkg, String componentClass) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(pkg, componentClass));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换直播台
     */
    public static void switchLiveChannel(String tagId, String channelNum) {

        try {
            PackageInfo pInfo = EagleApplication.getInstance().getPackageManager().getPackageInfo("com.eagletv.live", 0);
            // The fixed package must be installed with versionCode above 34 to receive the action
            // intent. 35 gets it; 34 or lower falls back to the detail page, as does a package
            // that is not installed.
            if (pInfo.versionCode > 34) {
                // tagId and channelNum travel as string extras on the action intent.
                Intent change_channel_intent = new Intent("com.telnedor.live.ChangeChannel");
                change_channel_intent.putExtra("tagId", tagId);
                change_channel_intent.putExtra("channelNum", channelNum);
                change_channel_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EagleApplication.getInstance().startActivity(change_channel_intent);
            } else {
                openLiveDetailPage();
            }
        } catch (PackageManager.NameNotFoundException e) {
            openLiveDetailPage();
        }

    }

    /**
     * 下一台
     */
    public static void playNextChannel() {
        try {
            PackageInfo pInfo = EagleApplication.getInstance().getPackageManager().getPackageInfo("com.eagletv.live", 0);
            if (pInfo.versionCode > 34) {
                // Same version gate and fallback as switchLiveChannel, but this action carries no
                // extras.
                Intent next_channel_intent = new Intent("com.telnedor.live.NextChannel");
                next_channel_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EagleApplication.getInstance().startActivity(next_channel_intent);
            } else {
                openLiveDetailPage();
            }
        } catch (PackageManager.NameNotFoundException e) {
            openLiveDetailPage();
        }
    }

    /**
     * 上一台
     */
    public static void playPreChannel() {
        try {
            PackageInfo pInfo = EagleApplication.getInstance().getPackageManager().getPackageInfo("com.eagletv.live", 0);
            if (pInfo.versionCode > 34) {
                Intent pre_channel_intent = new Intent("com.telnedor.live.PreChannel");
                pre_channel_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EagleApplication.getInstance().startActivity(pre_channel_intent);
            } else {
                openLiveDetailPage();
            }
        } catch (PackageManager.NameNotFoundException e) {
            openLiveDetailPage();
        }
    }

    /**
     * Opens this app's DetailActivity for the fixed package with the auto-download extra set to
     * true. NEW_TASK is required because it starts from the application context rather than an
     * Activity.
     */
    private static void openLiveDetailPage() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(EagleApplication.getInstance(), DetailActivity.class);
        intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", "com.eagletv.live");
        intent.putExtra("KEY_FOR_DETAIL_PAGE_AUTO_DOWNLOAD", true);
        EagleApplication.getInstance().startActivity(intent);
    }

    /**
     * 获取本机IP
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // so with several active interfaces the result depends on that order. IPv6
                    // addresses are skipped.
                    if (!inetAddress.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(inetAddress
                            .getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("MyFeiGeActivity", "获取本地IP地址失败");
        }
        // The fallback text means "unknown". It is returned when no address matches and after a
        // SocketException.
        return "未知";
    }

    public static void saveBitmapAsPng(BitmapDrawable drawable, File file) {
        // An existing file is left untouched, so this never overwrites. Missing parent directories
        // are created first.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            Bitmap b = drawable.getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. The image is compressed
            // into memory before the file is opened.
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            FileOutputStream fos = null;
            try {
                // If opening fails, fos stays null and the write below is skipped.
                fos = new FileOutputStream(file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.write(stream.toByteArray());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                stream.flush();
                stream.close();
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static String getAppVersionName() {
        String version;
        try {
            version = EagleApplication.getInstance().getPackageManager().getPackageInfo(EagleApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the lookup falls back to the app_version_name string resource.
            version = EagleApplication.getInstance().getResources().getString(R.string.app_version_name);
        }

        return version;
    }
}
