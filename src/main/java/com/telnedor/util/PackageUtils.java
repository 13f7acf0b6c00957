/*
 * Static helpers around the Android PackageManager and activity launching. They check which
 * package owns the foreground task, read the label and versionCode of an archive file, compare a
 * system package's certificate digest against a fixed value, and start launch, install and
 * uninstall screens through intents. Most lookups swallow failures and answer with null, false, -1
 * or an empty string instead of throwing. The only shared state is the static channel field:
 * getChannel fills it from an entry inside the app's own archive on the first call and returns it
 * from memory afterwards.
 */
package com.telnedor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telnedor.tv.EagleApplication;
import com.telnedor.util.bean.PackageArchiveInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PackageUtils {

    /**
     * Cache for getChannel. Once it holds a non-empty value, the archive is not read again.
     * Because the field is public, a value set elsewhere is returned by the next call.
     */
    public static String channel;

    public static boolean isTopPackage(Context context, String pkg) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the most recent one, so only the task in front is
        // compared. A null or empty list yields false.
        List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(1);
        if (appTask != null && !appTask.isEmpty()) {
            return appTask.get(0).topActivity.getPackageName().equals(pkg);
        }
        return false;
    }

    public static PackageArchiveInfo loadArchiveInfo(Context context, String path) {
        PackageArchiveInfo packageArchiveInfo = null;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // The result stays null when the file does not parse as a package, so callers must check
        // it before use.
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            // The parsed archive is not installed, so both source paths are pointed at the file
            // itself. This lets loadLabel read the label from the archive's own resources.
            packageInfo.applicationInfo.sourceDir = path;
            packageInfo.applicationInfo.publicSourceDir = path;
            String appName = packageInfo.packageName;
            packageArchiveInfo = new PackageArchiveInfo();
            packageArchiveInfo.packageInfo = packageInfo;
            packageArchiveInfo.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        }
        return packageArchiveInfo;
    }

    /**
     * 是否settings provider签名匹配正确
     *
     * @return 匹配正确返回true，反之false
     */
    public static boolean isSettingsProviderTrusted() {
        // The digest covers only the first signing certificate. On any lookup failure the helper
        // gives an empty string, so the comparison below yields false.
        String hexString = getSignatureMd5("com.android.providers.settings");
        // Case is ignored because getSignatureMd5 emits lowercase hex.
        return "8ddb342f2da5408402d7568af21e29f9".equalsIgnoreCase(hexString);
    }

    /**
     * 根据pkgname 获取签名md5
     */
    private static String getSignatureMd5(String pkgname) {
        String hexString = "";
        try {
            PackageManager packageManager = EagleApplication.getInstance().getPackageManager();
            PackageInfo pkg = packageManager.getPackageInfo(pkgname, PackageManager.GET_SIGNATURES);
            byte[] digest = pkg.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(digest);
            byte[] digestString = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digestString.length; i++) {
                // Masking with 0xFF stops sign extension, and one-digit results get a leading
                // zero, so each byte gives exactly two characters. Byte 0x0A gives "a" and then
                // "0a"; byte -1 gives 255 and "ff". Sixteen digest bytes give 32 characters.
                String hex = Integer.toHexString(0xFF & digestString[i]);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            hexString = sb.toString();
            Log.d("PackageUtils", "checkCertificate  " + pkgname + " = " + hexString);

        } catch (Exception e) {
        }
        // Any exception leaves the initial empty string in place. This covers an unknown package
        // and a package with no signatures.
        return hexString;
    }

    public static boolean launchPackage(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null for a missing package or one without a
            // launcher activity. The NullPointerException on the next line is then caught and
            // turned into false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // setFlags replaces every flag on the launch intent with NEW_TASK. NEW_TASK is
            // required because the context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安装
     */
    public static boolean installApk(Context context, String apksrc) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(apksrc);
            // A missing path, a directory or a zero-length file returns false without starting
            // anything.
            if (file.exists() && file.isFile() && file.length() > 0) {
                // The APK MIME type sends the view intent to the package installer. A true result
                // only means the screen was started, not that installation succeeded.
                intent.setDataAndType(Uri.parse("file://" + apksrc), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            return false;
    }

    /**
     * Synchronized, so a second caller waits for the first scan to finish and then receives the
     * cached value instead of scanning again.
     */
    public static synchronized String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Set before scanning, so any IOException, or an archive without the entry, leaves
        // "default" cached and later calls skip the scan.
        channel = "default";

        String sourceDir = context.getApplicationInfo().sourceDir;
        Log.d("getChannel sourceDir", sourceDir);
        ZipFile zipFile = null;
        InputStream inputStream = null;
        ZipInputStream zipinputstream = null;
        ZipEntry zipEntry;
        try {
            zipFile = new ZipFile(sourceDir);
            inputStream = new BufferedInputStream(new FileInputStream(sourceDir));
            zipinputstream = new ZipInputStream(inputStream);

            Enumeration e = zipFile.entries();

            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                Log.d("getChannel getName", zipEntry.getName());
                // Only an entry named META-INF/channel_info, matched without regard to case, with
                // a known size above zero is read. getSize gives -1 when the size is unknown, so
                // such an entry is skipped.
                if (zipEntry.getName().equalsIgnoreCase("META-INF/channel_info") && zipEntry.getSize() > 0) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                    String line;
                    // Each line overwrites the previous one, so the last line wins: a file holding
                    // "a" then "b" yields "b". If the last line is empty, channel ends up empty
                    // and the next call scans again.
                    while ((line = br.readLine()) != null) {
                        channel = line;
                    }
                    br.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try block, so a failure while closing one resource does
            // not skip the others.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
            try {
                if (zipinputstream != null) {
                    zipinputstream.closeEntry();
                }
            } catch (Exception e) {

            }
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {

            }
        }

        Log.d("getChannel", channel);
        return channel;
    }

    /**
     * 卸载
     */
    public static boolean uninstallPackage(Context context, String packageName) {
        // Only a null context or an empty name returns false. Once the delete intent has been
        // attempted the result is true, even when startActivity threw.
        if (null == context || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // ACTION_DELETE with a package: URI asks the system to show its uninstall confirmation
            // for that package.
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri
                    .parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 判断某个应用是否系统应用
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true或false
     */
    public static boolean isSystemApp(Context context, String packageName) {

        if (context == null) {
            return false;
        }
        return isSystemPackage(context.getPackageManager(), packageName);

    }

    private static boolean isSystemPackage(PackageManager pm, String pkg) {
        if (pm == null || pkg == null || pkg.length() == 0) {
            return false;
        }
        try {
            ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
            // Tests the FLAG_SYSTEM bit. An unknown package throws NameNotFoundException, which is
            // logged, and the method returns false.
            if ((app != null) && ((app.flags & ApplicationInfo.FLAG_SYSTEM) > 0)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * -1 is the failure value for a null context, an empty path, or a file that does not parse as
     * a package.
     */
    public static int getArchiveVersionCode(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return -1;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }

        return -1;
    }

}
