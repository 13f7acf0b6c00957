package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.services.ApkInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PackageUtils {

    private static final String TAG = "PackageUtils";

    public static String channel;

    /**
     * Any exception, including the one raised when the package has no launch intent, yields false.
     */
    public static boolean launchApp(Context context, String packageName) {

        boolean res = false;
        try {
            PackageManager manager = context.getPackageManager();
            Intent startIntent = manager.getLaunchIntentForPackage(packageName);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets a non-Activity context start the app; setFlags replaces whatever flags
            // the launch intent carried.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
            res = true;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Returns false only for a null context or empty name; true means the uninstall screen was
     * requested, even if starting it threw.
     */
    public static boolean uninstallPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;


    }

    public static ApkInfo getApkInfo(Context context, String path) {

        final PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info == null
                || info.applicationInfo == null) {
            return null;
        }
        // Archive info has no source paths; setting both lets loadLabel read the label from the
        // archive's own resources.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        String label = info.packageName;
        ApkInfo completData = new ApkInfo();
        completData.packageInfo = info;
        label = info.applicationInfo.loadLabel(pm).toString();
        completData.label = label;
        return completData;
    }

    public static boolean installApk(Context context, String path) {

        Logger.debug(TAG, "installNormal is called");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        // Only an existing, non-empty regular file starts the installer; anything else returns
        // false without side effects.
        if (file != null
                && file.exists()
                && file.isFile()
                && file.length() > 0) {
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        if (context == null) {
            return false;
        }

        return isSystemApp(context.getPackageManager(), packageName);
    }

    /**
     * False for null or empty input and for packages that are not installed.
     */
    public static boolean isSystemApp(PackageManager packageManager, String pkgName) {
        if (packageManager == null || pkgName == null || pkgName.length() == 0) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The result is cached in the static field for later calls. "default" is stored before
     * reading, so it is returned whenever no channel entry is found or reading fails.
     */
    public static synchronized String getChannel(Context context) {

        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = "default";
        String applicationApkPath;
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;

        ZipFile zipfile = null;
        ZipEntry zipEntry;
        applicationApkPath = context.getApplicationInfo().sourceDir;

        String cmpStr = "META-INF/channel_info";

        try {
            zipfile = new ZipFile(applicationApkPath);
            inputStream = new BufferedInputStream(new FileInputStream(
                    applicationApkPath));
            zipInputStream = new ZipInputStream(inputStream);

            for (Enumeration<? extends ZipEntry> entries = zipfile.entries(); entries
                    .hasMoreElements(); ) {
                zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();

                // Only a non-empty META-INF/channel_info entry counts; the name is compared
                // case-insensitively.
                if (entryName.equalsIgnoreCase(cmpStr) && zipEntry.getSize() > 0) {
                    //读取文件
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(zipEntry)));
                    String line;
                    // Each line overwrites the channel, so the last line of the entry wins.
                    while ((line = bufferedReader.readLine()) != null) {
                        channel = line;
                    }
                    bufferedReader.close();
                }
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {

                }
            }

            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                } catch (Exception e) {
                }
            }

            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                }

            }
        }
        return channel;

    }


    /**
     * -1 means a null context, an empty path, or an archive the package manager could not parse.
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return -1;
        }

        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            return info.versionCode;
        }
        return -1;
    }

    /**
     * The hex comparison ignores case; any failure reading the signature makes this return false.
     */
    public static boolean isSettingsProviderGenuine(Context context) {
        return "8ddb342f2da5408402d7568af21e29f9".equalsIgnoreCase(getSignatureMd5(context, "com.android.providers.settings"));
    }

    /**
     * Only the first signing certificate is hashed; any failure, such as an unknown package, gives
     * an empty string.
     */
    public static String getSignatureMd5(Context context, String targetPackageName) {
        String res = "";
        try {
            PackageInfo pingfo = context.getPackageManager().getPackageInfo(targetPackageName, PackageManager.GET_SIGNATURES);
            Signature sign = pingfo.signatures[0];
            res = PackageUtils.hashBytes(sign.toByteArray(), "MD5");
            LogUtils.debug(TAG, "checkCertificate  " + targetPackageName + " = " + res);
        } catch (Exception e) {
            res = "";
        }

        return res;
    }


    protected static String hashBytes(byte[] bytes, String hash) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(hash);
        messageDigest.update(bytes);
        final byte[] digestBytes = messageDigest.digest();
        String concate = "";
        // Each byte becomes two lowercase hex digits: 0x0a gives "a", padded to "0a", so an MD5
        // digest yields 32 characters.
        for (int i = 0; i < digestBytes.length; i++) {
            String digestStr = Integer.toHexString(0xff & digestBytes[i]);

            if (digestStr.length() == 1) {
                concate += "0";
            }

            concate += digestStr;
        }

        return concate;
    }

    /**
     * Looks only at the single most recent task.
     */
    public static boolean isTopActivity(Context context, String pkgname) {
        ActivityManager im = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = im.getRunningTasks(1);
        if (rti != null && !rti.isEmpty()) {
            ActivityManager.RunningTaskInfo info = rti.get(0);
            if (info.topActivity.getPackageName().equals(pkgname)) {
                return true;
            }
        }
        return false;

    }


}
