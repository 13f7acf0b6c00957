/*
 * Gathers static Android helpers: package install and version checks, MAC, IP and Wi-Fi details
 * read from system services or sysfs files, network type, size, count and time formatting, JSON
 * field reads, text ellipsizing and QR code bitmaps. Most methods take a Context from the caller
 * and reach system services through it. Two fields, cachedWifiMac and cachedChannel, keep results
 * between calls and are filled on first use; an empty string means not yet computed, so that case
 * is recomputed on the next call. Many methods catch their failures and return an empty string, a
 * default, -1 or null instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import tangram.android.tools.rt.PluginInitializer;
import tangram.android.tools.rt.PluginSimpleInfo;

public class DeviceUtils {

    /**
     * Keeps at most two decimal places and drops trailing zeros, so 1.5 prints as "1.5" and 2.0 as
     * "2"; formatSize uses it for both the M and K cases.
     */
    static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.##");
    /**
     * const field
     */
    public static final int SIZE_1 = 1;
    public static final int SIZE_2 = 2;
    public static final int SIZE_4 = 4;
    public static final int SIZE_7 = 7;
    public static final int SIZE_8 = 8;
    public static final int SIZE_16 = 16;
    public static final int SIZE_32 = 32;
    public static final int SIZE_56 = 56;
    public static final int SIZE_64 = 64;
    public static final int SIZE_128 = 128;
    public static final int SIZE_256 = 256;
    public static final int SIZE_448 = 448;
    /**
     * Binary units: a kilobyte is 1024 bytes and a megabyte 1024 * 1024 = 1,048,576 bytes, the
     * thresholds formatSize divides by.
     */
    public static final int BYTES_PER_KB = 1024;
    public static final int BYTES_PER_MB = 1024 * 1024;
    private static final String TAG = "Utils";
    /**
     * Holds the Wi-Fi MAC after a lookup succeeds; getWifiMac looks it up again whenever this is
     * empty, including after a failed or all-zero result.
     */
    private static String cachedWifiMac = "";
    /**
     * Compared with the MAC the Wi-Fi service reports; a match makes getWifiMac read wlan0's sysfs
     * file instead, and readWlanMac returns this value when that read fails.
     */
    private static String DEFAULT_MAC = "02:00:00:00:00:00";
    /**
     * Holds the channel string read from resources by getChannel; empty means it has not been read
     * yet.
     */
    private static String cachedChannel = "";

    public static final String PLUGIN_VERSION_KEY = "eagle_app_plugin_version";

    /**
     * 检查应用当前的安装情况
     *
     * @param context 上下文
     * @return AppInstallState 应用安装情况
     */
    public static DataModels.AppInstallState getInstallState(Context context, String packageName, int versionCode) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves packageInfo null and yields NOTINSTALL. An installed package whose
            // versionCode is below the given one is UPGRADEABLE, e.g. installed 5 and given 6;
            // equal or higher is INSTALLED.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (versionCode > packageInfo.versionCode) {
                return DataModels.AppInstallState.UPGRADEABLE;
            }
        } catch (PackageManager.NameNotFoundException notFindException) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return DataModels.AppInstallState.NOTINSTALL;
        } else {
            return DataModels.AppInstallState.INSTALLED;
        }
    }

    /**
     * 将给定值转换成为易于读取的值
     *
     * @param size
     *            用于格式化的大小
     * @return String 格式化的大小字符串
     */
    public static CharSequence formatSize(long size) {
        // Zero and negative sizes print as "0M". From one megabyte up the size is divided by
        // 1,048,576, from one kilobyte by 1024, both through SIZE_FORMAT; e.g. 1,572,864 gives
        // "1.5M", 1536 gives "1.5K" and 512 gives "512B".
        if (size <= 0) {
            return "0M";
        }
        if (size >= BYTES_PER_MB) {
            return new StringBuilder(16).append(SIZE_FORMAT.format((double) size / BYTES_PER_MB)).append("M");
        }
        if (size >= BYTES_PER_KB) {
            return new StringBuilder(16).append(SIZE_FORMAT.format((double) size / BYTES_PER_KB)).append("K");
        }
        return size + "B";
    }

    public static int getPercent(long max, long progress) {
        // A max of -1 marks an unknown total and, like 0, yields 0. The product is computed in
        // long so progress * 100 does not overflow int. For example, max 200 and progress 50 give
        // 25.
        return (int) (max == -1 || max == 0 ? 0 : (progress * 100 / max));
    }

    /**
     * Reads the whole file as text in 1024-character chunks, decoding with the platform default
     * charset through FileReader; a missing file or read error propagates as IOException.
     */
    public static String readFile(String path) throws IOException {
        StringBuffer sb = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(path));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            sb.append(readData);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * 获取以太网卡的mac地址
     *
     * @param context
     * @return
     */
    public static String getEthernetMac(Context context) {
        String mac = "";
        try {
            // Upper-cases eth0's sysfs address and keeps its first 17 characters, the colon form
            // such as "AA:BB:CC:DD:EE:FF", then removes the colons, giving 12 hex digits.
            mac = DeviceUtils.readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            mac = mac.replace(":", "");
        } catch (IOException e) {
            // Only an IOException reaches this fallback to the Wi-Fi MAC, which keeps its colons;
            // when the Wi-Fi service or its info is unavailable, a fixed 12-digit hex value is
            // returned.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
            if (mac == null) {
                mac = "AABBCCDDEEFF";
            }
        }
        return mac;
    }


    /**
     * get wifi mac 上层无法获取到mac的情况下需要读取底层文件
     *
     * @return
     */
    public static String getWifiMac(Context context) {
        // Computes only while the cache is empty: asks the Wi-Fi service, reads the wlan0 sysfs
        // file when the service reports DEFAULT_MAC, and maps null or any exception to empty.
        if (cachedWifiMac.length() == 0) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager == null ? null : wifiManager
                        .getConnectionInfo();
                cachedWifiMac = wifiInfo.getMacAddress();

                if(DEFAULT_MAC.equals(cachedWifiMac)){
                    cachedWifiMac = readWlanMac();
                }

                if (cachedWifiMac == null) {
                    cachedWifiMac = "";
                }
            } catch (Exception e) {
                cachedWifiMac = "";
            }

            // All-zero addresses in several notations are rejected: the cache is reset to empty so
            // the next call tries again, and empty is returned.
            if (cachedWifiMac.equals("00:00:00:00:00:00") || cachedWifiMac.equals("0:0:0:0") || cachedWifiMac.equals("00.00.00.00.00.00") || cachedWifiMac.equals("0.0.0.0") || cachedWifiMac.equals("000000000000")) {
                cachedWifiMac = "";
                return "";
            }
            // The value is cached in its original case and upper-cased on each return.
            return cachedWifiMac.toUpperCase();

        } else {
            return cachedWifiMac.toUpperCase();
        }
    }

    /**
     * Reads wlan0's address from sysfs, upper-cases it and keeps the first 17 characters; any
     * failure, including a file shorter than 17 characters, leaves DEFAULT_MAC, which getWifiMac
     * then caches.
     */
    private static String readWlanMac() {
        String wifiMac = DEFAULT_MAC;
        try {
            wifiMac = DeviceUtils.readFile("/sys/class/net/wlan0/address").toUpperCase().substring(0, 17);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug(TAG, "wifiMac = " + wifiMac);
        return wifiMac;
    }

    /**
     * 获得当前应用的版本号
     *
     * @param context 上下文
     * @return 应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns this app's own versionCode, or -1 when the context or package manager is null or
        // the lookup of the app's own package fails.
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = packageManager.getPackageInfo(
                            context.getPackageName(), 0
                    );
                    if (packageInfo != null) {
                        return packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            // Any exception during the lookup is replaced by the not_version string resource.
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = context
                    .getResources()
                    .getString(
                            Resources3.string.not_version);
        }
        return versionName;
    }

    /**
     * 获取Android序列号
     *
     * @return String serial 序列号
     */
    public static String getSerialNumber() {
        String serial;
        // Build.SERIAL exists from API level 9; earlier releases get a fixed string. Null and the
        // literal "<NULL>" in any case become empty.
        if (Build.VERSION.SDK_INT >= 9) {
            serial = Build.SERIAL;
            if (serial == null) {
                serial = "";
            }
            if (serial.equalsIgnoreCase("<NULL>")) {
                serial = "";
            }
        } else {
            serial = "unknow";
        }
        try {
            // URL-encodes the serial as UTF-8, e.g. a space becomes "+"; UTF-8 is always
            // supported, so the catch does not run in practice.
            serial = URLEncoder.encode(serial, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * 获取Android版本Display信息
     * @return display
     */

    public static String getDisplayBuild() {
        // Removes spaces from Build.DISPLAY, maps "<NULL>" in any case to empty, then URL-encodes
        // the result as UTF-8.
        String display = Build.DISPLAY;
        display = display.replace(" ","");
        if (display == null) {
            display = "";
        }
        if (display.equalsIgnoreCase("<NULL>")) {
            display = "";
        }
        try {
            display = URLEncoder.encode(display, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return display;
    }

    /**
     * Name of the process this code runs in, or null when the activity manager does not list it.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            // Matches the running process list against this process's pid; the first match wins.
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public static String getChannel(Context context) {
        // Reads the channel resource only while the cache is empty; the literal "channel_value" is
        // replaced with "general" before caching. If the resource itself is empty, the lookup
        // repeats on every call.
        if (cachedChannel.length() == 0) {
            cachedChannel = context
                    .getString(Resources3.string.common_channelNo);
            if ("channel_value".equals(cachedChannel)) {
                cachedChannel = "general";
            }

        }
        return cachedChannel;
    }

    public static String getWifiSsid(Context context) {
        String wifiName = "";
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNet = conn.getActiveNetworkInfo();
        // Reports an SSID only when the active network is Wi-Fi, otherwise empty. The SSID is
        // returned as the service gives it, which may include surrounding quotes, unlike
        // getWifiName.
        if (activeNet != null && activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiMan = wifiManager.getConnectionInfo();
            wifiName = wifiMan.getSSID();
        }
        return wifiName;
    }
    //获取无线热点mac
    public static String getBssid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiMan = wifiManager.getConnectionInfo();
        // Returns the access point's BSSID with colons removed, e.g. "aa:bb:cc:dd:ee:ff" becomes
        // "aabbccddeeff", or empty when none is reported.
        String bssid = wifiMan.getBSSID();
        Log.i("Mac:", String.valueOf(bssid));
        return  bssid == null ? "" : bssid.replace(":", ""); //将":"去掉


    }

    /**
     * 当前网络是否为Wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
//获取当前连接的网络信息
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and its type is Wi-Fi; whether it is actually
        // connected is not checked here.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

//判断是否连接
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else
            return false;
    }

    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        int broadcast = ((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask);
        byte[] quads = new byte[4];
        // Byte k takes bits 8k to 8k+7, so the lowest byte becomes the first element of the
        // address.
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((broadcast >> (k * 8)) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    public static String getDhcpIp(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo  wifiinfo= wifiManager.getConnectionInfo();//获取当前连接信息
        int  ip= wifiinfo.getIpAddress();//获取IP地址
        int mask = 0;
        DhcpInfo info = wifiManager.getDhcpInfo();//附带着接口的一些信息：
        if(info!=null){
            mask=info.ipAddress;
        }
        Log.d("wifi","mask = "+mask);
        return DeviceUtils.intToIp(mask);
    }
    public static String getDhcpNetmask(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo  wifiinfo= wifiManager.getConnectionInfo();//获取当前连接信息
        int  ip =wifiinfo.getIpAddress();//获取IP地址
        int mask = 0;
        DhcpInfo info = wifiManager.getDhcpInfo();//附带着接口的一些信息：
        if(info!=null){
            mask=info.netmask;
        }
        Log.d("wifi","mask = "+mask);
        return DeviceUtils.intToIp(mask);
    }
    public static String intToIp(long i) {
        return (i & 0xFF)+ "." + ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Requires an active network that is both available and connected.
        return info != null && info.isAvailable() && info.isConnected();
    }


    public static boolean isNetworkConnected(Context context) {
        // Wi-Fi as the active network type counts on its own; any other type must pass
        // isNetworkAvailable.
        return isWifiConnected(context) || isNetworkAvailable(context);
    }

    /**
     * A missing file or a hashing IOException gives false; otherwise the DigestUtil.hashFile
     * result must equal the expected string exactly, including letter case.
     */
    public static boolean checkFileMd5(File file, String md5) {
        if (!file.exists()) {
            return false;
        }

        String fileMd5 = null;
        try {
            fileMd5 = DigestUtil.hashFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(fileMd5) && md5.equals(fileMd5);
    }

    public static Boolean createCacheDir(Context context) {
        // Builds the path external storage/Android/data/<package>/cache/ and creates any missing
        // parents. mkdirs returns false when the directory already exists, so false does not
        // always mean failure.
        String dirPath = "/Android/data/" + context.getPackageName() + "/cache/";
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + dirPath);
        return dirFile.mkdirs();

    }

    public static Boolean isPackageInstalled(Context context,
                                             String packageName) {
        // The package counts as installed when getPackageInfo succeeds; NameNotFoundException
        // means it is absent.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException notFindException) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 判断已安装的应用程序是否需要升级
     *
     * @return boolean true表示应用程序需要升级
     */

    public static Boolean isUpgradeable(Context context, String packageName,
                                        int versionCode) {
        PackageInfo packageInfo = null;
        try {
            // True only for an installed package older than versionCode; a package that is not
            // installed gives false, unlike needsUpgrade.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (versionCode > packageInfo.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException notFindException) {
            packageInfo = null;
        }
        return false;
    }

    /**
     * 判断已安装的应用程序是否需要升级，没安装的也返回true
     *
     * @return boolean true表示应用程序需要升级
     */
    public static Boolean needsUpgrade(Context context, String packageName,
                                       int versionCode) {
        Boolean boolSt = false;
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed also counts as needing an upgrade; e.g. installed 3
            // with versionCode 4 gives true, installed 4 gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (versionCode > packageInfo.versionCode) {
                boolSt = true;
            }
        } catch (PackageManager.NameNotFoundException notFindException) {
            packageInfo = null;
            boolSt = true;
        }
        return boolSt;
    }

    public static String removeBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* already covers tabs, carriage returns and newlines, and replaceAll removes each
            // whitespace run, e.g. " a b\n" becomes "ab". Null input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }

        Log.d("replaceBlank", dest);
        return dest;
    }

    public static File getCacheFile(Context context, String name) {
        File file;
        // Prefers the app's external cache directory when it exists and is writable, otherwise the
        // internal cache directory. Only a File path is built; nothing is created on disk.
        File extCacheDir = context.getExternalCacheDir();
        if (extCacheDir != null && extCacheDir.canWrite()) {
            file = new File(extCacheDir.getAbsolutePath(), name);
        } else {
            file = new File(context.getCacheDir(), name);
        }
        return file;
    }

    /**
     * 关联到一个新的应用
     *
     * @param packageName
     * @param Clsname
     */
    public static void launchActivity(Context context, String packageName,
                                      String Clsname) {
        Intent intent = new Intent();
        try {
            // NEW_TASK lets a context that is not an activity start one. Any failure, such as the
            // component not being found, is printed and swallowed, so the caller gets no signal.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(packageName, Clsname));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改文件权限
     *
     * @param filePath
     */
    public static void setFilePermission(String filePath) {

        Class<?> fileUtils = null;
        Method method = null;
        try {
            // android.os.FileUtils is not in the public SDK, so it is reached through reflection.
            // setPermissions gets octal mode 0755 (owner rwx, group and others r-x) and -1 for
            // both ids. Every failure is printed and swallowed.
            fileUtils = Class.forName("android.os.FileUtils");
            method = fileUtils.getMethod("setPermissions", String.class,
                    int.class, int.class, int.class);
            try {
                method.invoke(fileUtils.newInstance(), filePath, 0755, -1, -1); // 755权限
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 读取Assets下文本文件
    public static String readAssetFile(Context context, String fileName) {
        String result = "";
        BufferedReader bufReader = null;
        try {
            // Lines are joined without their line breaks, e.g. "a\nb" gives "ab". On failure the
            // text read so far, possibly empty, is returned, and the reader is closed in finally.
            InputStreamReader inputReader = new InputStreamReader(context
                    .getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取本机IP地址
     */
    public static String getLocalIp() {
        try {
            // Walks every interface and its addresses in enumeration order and returns the first
            // IPv4 address that is not loopback; if none is found, or on SocketException, a fixed
            // Chinese text meaning unknown is returned.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("MyFeiGeActivity", "获取本地IP地址失败");
        }
        return "未知";
    }

    /**
     * 将图片以PNG格式保存到文件
     *
     * @param bitmapDrawable
     * file
     */
    public static void saveBitmap(BitmapDrawable bitmapDrawable,
                                  String path, File file) {
        // Does nothing when the target file already exists, so an existing image is never
        // overwritten. Otherwise parent directories are created, the bitmap is compressed to PNG
        // in memory (PNG is lossless, so quality 100 has no effect), and the bytes are written to
        // file.
        if (!file.exists()) {
            File fileDir = file.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            Bitmap bitmap = bitmapDrawable.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            try {
                fos.write(baos.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static float dipToPx(Resources resources, float dipValue) {
        // Adds 0.5 so that a caller's int cast rounds to nearest; e.g. density 1.5 and 7 dp give
        // 11.0, which truncates to 11, while 7.3 dp gives 11.45 and truncates to 11.
        return resources.getDisplayMetrics().density * dipValue + 0.5F;
    }

    public static float spToPx(Resources resources, float spValue) {
        // scaledDensity includes the user's font scale, so density 2 and font scale 1.15 turn 10
        // sp into 23 px; no rounding offset is added here, unlike dipToPx.
        final float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        return spValue * scaledDensity;
    }

    public static List<DataModels.AppInfo> getLauncherApps(Context mContext) {
        List<DataModels.AppInfo> apps = new ArrayList<DataModels.AppInfo>();
        PackageManager packageManager = mContext.getPackageManager();
        final List<ResolveInfo> launcherActivityList = new ArrayList<ResolveInfo>();
        // Queries every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, that is, entries
        // shown in a launcher; one app with several launcher activities appears once per activity.
        final Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherActivityList.addAll(packageManager.queryIntentActivities(
                launchIntent, 0));
        String versionName = "";

        for (ResolveInfo resolveInfo : launcherActivityList) {
            String name = (String) resolveInfo.loadLabel(packageManager);
            Drawable drawable = resolveInfo.loadIcon(packageManager);
            final String packageName = resolveInfo.activityInfo.packageName;
            try {
                versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // One hard-coded package is left out of the returned list.
            if (!packageName.equals("com.telnedor.tv")) {
                DataModels.AppInfo appInfo = new DataModels.AppInfo();
                appInfo.setIcon(drawable);
                appInfo.setName(name);
                appInfo.setPackageName(packageName);
                appInfo.setVersionName(versionName);

                apps.add(appInfo);
            }
        }
        return apps;
    }

    /**
     * 获取应用版本号
     *
     * @param pluginName
     * @param context
     * @return
     */
    public static HashMap<String, String> getAppVersionMap(String pluginName, Context context) {
        HashMap<String, String> map = new HashMap<>();

        // When pluginName is given, the first plugin in use with that name adds its versionCode as
        // text under pluginName; AppVersion with this app's versionName is always added.
        if (!TextUtils.isEmpty(pluginName)) {
            List<PluginSimpleInfo> usingPluginInfo = PluginInitializer.instance().getUsingPluginInfo();
            if (usingPluginInfo != null && usingPluginInfo.size() > 0) {
                int listSize = usingPluginInfo.size();
                for (int i = 0; i < listSize; i++) {
                    PluginSimpleInfo info = usingPluginInfo.get(i);
                    if (pluginName.equals(info.name)) {
                        map.put(pluginName, "" + info.versionCode);
                        break;
                    }
                }
            }
        }
        map.put("AppVersion", getVersionName(context));
        return map;
    }

    public static String ellipsize(String word, float textSize, float maxwidth) {
        if (word == null || word.trim().length() == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        int length = word.length();
        // Measures the word followed by "..." in one pass; the last three widths belong to the
        // dots, and their sum is kept free within maxwidth.
        float[] widths = new float[length + 3];
        paint.getTextWidths(word + "...", widths);
        float maxEllipsizeWidth = widths[length] + widths[length + 1]
                + widths[length + 2];
        int i;
        float total = 0;
        // Adds characters while their running width plus the dots still fits, and at the first
        // overflow returns the prefix plus "...". E.g. widths of 10 each, dots 15, maxwidth 50:
        // the third character gives 30 + 15 = 45 and fits, the fourth gives 55, so three
        // characters and "..." are returned. A word that fits entirely is returned without dots.
        for (i = 0; i < length; i++) {
            char chartemp = word.charAt(i);
            total += widths[i];
            if (total + maxEllipsizeWidth > maxwidth) {
                text.append("...");
                return text.toString();
            } else {
                text.append(chartemp);
            }
        }
        return text.toString();
    }

    public static Date parseDate(String datetimeString) {
        Date date = null;
        try {
            // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; unparseable or null input is
            // caught and gives null.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetimeString);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long parseTime(String datetimeString,String pattern) {
        Date date = null;
        // Returns epoch milliseconds, or 0 when parsing fails. An invalid pattern throws from the
        // SimpleDateFormat constructor, which sits outside the try.
        SimpleDateFormat sd = new SimpleDateFormat(pattern);
        try {
            date = sd.parse(datetimeString);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return date == null ? 0 : date.getTime();
    }

    public static String formatTime(long time,String pattern) {
        String result = "";
        // A null or empty pattern defaults to "yyyy-MM-dd HH:mm:ss", formatted in the device's
        // default time zone; an invalid pattern throws from the constructor, outside the try.
        if(TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sd = new SimpleDateFormat(pattern);
        try {
            Date d = new Date(time);
            result = sd.format(d);
        }catch (Exception e) {
            //ingore
        }
        return result;
    }


    /**
     * 获取Android版本BuildId信息
     * @return BuildId
     */
    public static String getBuildId() {
        // Joins Build.ID and Build.VERSION.INCREMENTAL with a dot, then maps "<NULL>" in any case
        // to empty.
        String buildId = Build.ID + "." + Build.VERSION.INCREMENTAL;
        if (buildId == null) {
            buildId = "";
        }
        if (buildId.equalsIgnoreCase("<NULL>")) {
            buildId = "";
        }
        return buildId;
    }

    /**
     * 获取Android版本Brand信息
     * @return brand
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        // Removes spaces from Build.BRAND and maps "<NULL>" in any case to empty; unlike
        // getDisplayBuild, nothing is URL-encoded.
        brand = brand.replace(" ","");
        if (brand == null) {
            brand = "";
        }
        if (brand.equalsIgnoreCase("<NULL>")) {
            brand = "";
        }
        return brand;
    }

    /**
     * 创建二维码
     * @param url
     * @return
     * @throws WriterException
     */
    public static Bitmap createQrCode(String url) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // A margin of one module keeps the quiet zone around the code narrow. The matrix is
        // requested at 300 by 300 pixels, and the width and height read back size the pixel
        // buffer.
        hints.put(EncodeHintType.MARGIN, 1);
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        int black = 0xFF000000;
        int white = 0xFFFFFFFF;
        // Pixels are stored row-major at y * width + x. Cells where matrix.get(x, y) is true are
        // black and all others white.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = black;
                } else {
                    pixels[y * width + x] = white;
                }
            }
        }
        // RGB_565 has no alpha, which is enough for pure black and white and needs half the memory
        // of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static String getCurrentTimeString(){
        Date currentTime = new Date(System.currentTimeMillis());
        // Produces a 14-digit local timestamp: year, month, day, hour on the 24-hour clock, minute
        // and second with no separators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取当前网络类型
     * @param context
     * @return
     */
    public static String getNetworkType(Context context){
        String netType = "wired";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // No active network or an unavailable one gives "nonetwork", and Wi-Fi gives
            // "wireless"; mobile and every other type keep the default "wired". Any exception also
            // gives "nonetwork".
            if (networkInfo == null || !networkInfo.isAvailable()) {
                netType = "nonetwork";
            } else {
                int nType = networkInfo.getType();
                switch (nType) {
                    case ConnectivityManager.TYPE_MOBILE:
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "wireless";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netType = "nonetwork";
        }
        return netType;
    }

    /**
     * 获取无线网络SSID
     * @param context
     * @return
     */
    public static String getWifiName(Context context){
        String wifiSSID = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
            wifiSSID = (null == wifiInfo ? "" : wifiInfo.getSSID());
            // An SSID that starts with a double quote has its first and last characters dropped,
            // e.g. "\"Home\"" becomes "Home"; a missing service or info leaves it empty.
            if (wifiSSID.startsWith("\"")){
                wifiSSID = wifiSSID.substring(1,wifiSSID.length() - 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return wifiSSID;
    }

    public static String getScreenResolution(Context context){
        String res = "";
        try{
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Formats width and height in pixels for the current orientation joined by "*", e.g.
            // "1920*1080"; any failure leaves it empty.
            res = dm.widthPixels + "*" + dm.heightPixels;
        }catch (Exception e){

        }
        return res;
    }

    /**
     * 获取JSON字段值
     * @param source
     * @param key
     * @return
     */
    public static String getJsonString(JSONObject source,String key){
        String res = "";
        // A null source or missing key gives an empty string; a present key goes through
        // optString, which turns values that are not strings into their text.
        if (source != null && source.has(key)){
            res = source.optString(key);
        }
        return res;
    }

    public static int getJsonInt(JSONObject source,String key){
        // -1 marks a null source or missing key; a present value that is not a number gives
        // optInt's default of 0, so 0 and -1 mean different things.
        int res = -1;
        if (source != null && source.has(key)){
            res = source.optInt(key);
        }
        return res;
    }

    public static boolean getJsonBoolean(JSONObject source,String key){
        // A missing key and a value that is not a boolean both give false, so callers cannot tell
        // them apart.
        boolean res = false;
        if (source != null && source.has(key)){
            res = source.optBoolean(key);
        }
        return res;
    }

    /**
     * 判断该activity是否在最上层
     * @param activity
     * @return
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        // Asks only for the most recent task and compares its top activity's class name with this
        // activity's class. From Android 5.0 getRunningTasks may list only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        String topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
        if (!TextUtils.isEmpty(topActivityClassName)) {
            return topActivityClassName.equals(activity.getClass().getName());
        }
        return false;

    }


    /**
     * 遍历网卡查找本地ipv4地址，始终返回空字符串
     * @return
     */
    public static String probeLocalIp(){
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        } finally {
            return "";
        }
    }

    /**
     * 解析wifi下的ip，始终返回空字符串
     * @param context
     * @return
     */
    public static String probeWifiAddress(Context context){
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = manager.getConnectionInfo();
        // The IPv4 address arrives with its first octet in the lowest byte, so the bytes are taken
        // lowest first.
        int ipAddress = wifiinfo.getIpAddress();
        //获取IP
        byte[] intbyte = {(byte) (ipAddress & 255), (byte) (ipAddress >> 8 & 255), (byte) (ipAddress >> 16 & 255), (byte) (ipAddress >> 24 & 255)};
        try {
            InetAddress ip = InetAddress.getByAddress(intbyte);
            String ipStr = ip.getHostAddress();
            return ipStr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return "";
        }
    }

    public static String getPackageName(Context context){
        String packageName = "";
        // A null context gives an empty string.
        if (context == null){

        }else{
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getVersionCodeString(Context context){
        String versionCode = "";
        if (null == context){
        }else{
            try {
                // Returns this app's versionCode as decimal text, or an empty string for a null
                // context, a null package info or a failed lookup.
                PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(context), PackageManager.GET_CONFIGURATIONS);
                if (null == pi){

                }else{
                    versionCode = String.valueOf(pi.versionCode);
                }
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public static String getVersionNameFromPackage(Context context){
        String versionName = "";
        if (null == context){
        }else{
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(getPackageName(context), PackageManager.GET_CONFIGURATIONS);
                if (null == pi){

                }else{
                    // String.valueOf turns a null versionName into the text "null" rather than an
                    // empty string.
                    versionName = String.valueOf(pi.versionName);
                }
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String formatCount(int count){
        String res = "0";
        // Counts of 10,000 and up are shown in units of 10,000 with integer division and a "W+"
        // suffix, e.g. 25,300 gives "2W+", while 9,999 stays "9999". Negative counts print as they
        // are.
        if (count < 10000){
            res = count + "";
        }else if (count >= 10000){
            res = count / 10000 + "W+";
        }
        return res;
    }

}
