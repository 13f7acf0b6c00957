/*
 * Queues APK installs and package uninstalls onto one background thread and keeps the status
 * column of a download table in step with them. Static helpers pack each request into a Bundle and
 * start the service. onStartCommand posts that Bundle to the worker Handler, whose callback first
 * tries a silent adb command and otherwise falls back to the platform installer or uninstaller. A
 * receiver for package added and removed broadcasts posts status updates to the same worker, and
 * on an add it wakes any object registered under that package name in the static waiter map. One
 * HandlerThread handles every message, so requests run one at a time in arrival order.
 */
package com.telnedor.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.ShellUtils;
import com.telnedor.util.ToastUtils;
import com.telnedor.util.Utils;
import com.telnedor.util.bean.PackageArchiveInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

public class PackageInstallService extends Service {

    /**
     * Maps a package name to an object a caller waits on; the package-added receiver removes the
     * entry and calls notify on it. The weak reference lets the waiter be collected once nothing
     * else holds it, and then nothing is notified. A second request for the same name replaces the
     * first waiter.
     */
    static HashMap<String, WeakReference<Object>> pendingInstallWaiters = new HashMap<String, WeakReference<Object>>();

    private final int msgInstall = 1;    // 安装应用的信息
    private final int msgUninstall = 2;  // 删除应用的信息
    private final int msgStatusUpdate = 3;  // 更新下载数据库状态

    private LinkedList<String> pendingPackages = new LinkedList<String>();
    private HandlerThread workThread = new HandlerThread("install-work-thread");
    /**
     * Null until onCreate builds it from workThread's looper; onStartCommand and the receiver both
     * post to it.
     */
    Handler workHandler;  // handle to the worker thread.

    /**
     * Runs on workThread. Status-update messages carry the package name in obj. Every other
     * message carries a request Bundle, and the Bundle's uninstall flag, not the message code,
     * picks the install or the uninstall branch.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // STATUS_SUCCESS is written back when a package is added or removed, and after a failed
            // silent install. STATUS_INSTALLING marks the row as installing.
            if (msg.what == msgStatusUpdate) {
                String pkg = (String) msg.obj;
                // A null obj is ignored. A package with no download row updates nothing.
                if (msg.obj != null) {
                    ContentValues values = new ContentValues();
                    values.put("status", Integer.valueOf(Downloads$Impl.STATUS_SUCCESS));
                    getContentResolver().update(
                            Downloads$Impl.CONTENT_URI,
                            values,
                            "package_name = ?",
                            new String[]{pkg});
                }
            } else {
                Bundle bundle = msg.peekData();
                boolean bUninstall = bundle.getBoolean("PACKAGE_INSTALL_UNINSTALL_KEY", false);
                String data = bundle.getString("PACKAGE_STRING_DATA_KEY");

                // An empty path or package name drops the request without any message.
                if (!TextUtils.isEmpty(data)) {
                    if (!bUninstall) {  // install
                        File file = new File(data);

                        // If the path is not an existing regular file, nothing changes in the
                        // table and no toast is shown.
                        if (file.isFile() && file.exists()) { // 判断下载的文件是否存在
                            // make the file world-readable
                            if (Build.VERSION.SDK_INT > 8) { // above Android 2.2
                                // The APK is read by an installer running as another user (adb
                                // shell pm or the system installer), so it must be readable by
                                // others. setReadable(true, false) grants read to everyone, and on
                                // older releases mode 0644 does the same.
                                file.setReadable(true, false);
                            } else {
                                FileUtils.setPermissions(data, 0644, -1, -1);
                            }

                            PackageArchiveInfo archiveInfo = PackageUtils.loadArchiveInfo(getApplicationContext(), data);
                            // An archive that cannot be parsed is only logged, and its row keeps
                            // its status.
                            if (archiveInfo == null) {
                                Log.d(PackageInstallService.class.getName(), "getPackageArchiveLabel failed " + data);
                            } else {
                                // When the installed version is already current, a toast names the
                                // app and the request ends before any broadcast or status change.
                                if (!Utils.needsUpgrade(getApplicationContext(), archiveInfo.packageInfo.packageName, archiveInfo.packageInfo.versionCode)) {
                                    Toast.makeText(getApplicationContext(), archiveInfo.label + getResources().getString(R.string.notify_install_lastest_version), Toast.LENGTH_SHORT).show();
                                    return true;
                                }

                                // Only remote requests (installRemotePackage) send the installing
                                // broadcast with package name and label.
                                if (bundle.getBoolean("PACKAGE_INSTALL_REMOTE_KEY", false)) {
                                    //通知人家请求是真正执行了并且执行具体是哪个应用了
                                    Intent intent = new Intent();
                                    intent.setAction("com.telnedor.helper.installing");
                                    intent.putExtra("pkg", archiveInfo.packageInfo.packageName);
                                    intent.putExtra("name", archiveInfo.label);
                                    sendBroadcast(intent);
                                }

                                // 更新数据到"正在安装"状态
                                ContentValues values = new ContentValues();
                                values.put("status", Integer.valueOf(Downloads$Impl.STATUS_INSTALLING));
                                // The row is marked installing before the blocking adb call. On
                                // adb success, the later package-added broadcast resets it through
                                // msgStatusUpdate.
                                getContentResolver().update(Downloads$Impl.CONTENT_URI,
                                        values,
                                        "package_name = ?",
                                        new String[]{archiveInfo.packageInfo.packageName});

                                // 安静安装，没有安装界面,adb 安装
                                if (!installWithAdb(data)) {
                                    // 更新下载数据库状态
                                    values = new ContentValues();
                                    // adb failed or could not run, so the row is reset at once and
                                    // does not stay marked installing while any fallback runs.
                                    values.put("status", Integer.valueOf(Downloads$Impl.STATUS_SUCCESS));
                                    getContentResolver().update(
                                            Downloads$Impl.CONTENT_URI,
                                            values,
                                            "package_name = ?",
                                            new String[]{archiveInfo.packageInfo.packageName});
                                    // The flag defaults to true when absent. installPackage sets
                                    // it true and installRemotePackage sets it false, so only
                                    // local requests fall back to the interactive installer.
                                    if (bundle.getBoolean("PACKAGE_UNSTALl_PKG_KEY", true))
                                        PackageUtils.installApk(getApplicationContext(), data);
                                }
                            }
                        }
                    } else {

                        // Here data is a package name, not a path. System apps only get a toast.
                        if (PackageUtils.isSystemApp(getApplicationContext(), data)) { // delete system installed package.
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.nodeleteapp_hint));
                        } else {// user installed package
                            PackageManager pm = getApplicationContext().getPackageManager();
                            try {
                                // An unknown package name ends the request before any broadcast or
                                // uninstall attempt.
                                ApplicationInfo applicationInfo = pm.getApplicationInfo(data, 0);
                                Intent intent = new Intent();
                                intent.setAction("com.telnedor.helper.uninstalling");
                                intent.putExtra("pkg", data);
                                intent.putExtra("name", pm.getApplicationLabel(applicationInfo));

                                // 通知人家请求是真正执行了并且执行具体是哪个应用了
                                EagleApplication.getInstance().sendBroadcast(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                return true;
                            }

                            // Falls back to the platform uninstaller when the adb command is
                            // refused or its output lacks "success".
                            if (!uninstallWithAdb(data)) {
                                PackageUtils.uninstallPackage(getApplicationContext(), data);
                            }
                        }
                    }
                }
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The thread must run before getLooper is called. The handler must exist before the
        // receiver is registered, because onStartCommand and the receiver both post to
        // workHandler.
        workThread.start();

        workHandler = new Handler(workThread.getLooper(), messageCallback);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter matches
        // none of them.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base onStartCommand returns START_STICKY on current API levels, so a restarted
        // service gets a null intent, which is skipped here. Intents without the bundle are
        // skipped too.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("PACKAGE_INSTALL_BOUNDLE_KEY");
            if (bundle != null) {
                // Uninstall requests also use msgInstall; the callback reads the Bundle's
                // uninstall flag to tell them apart.
                Message msg = workHandler.obtainMessage(msgInstall);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);
        // quit discards messages still queued, so requests that have not started are lost when the
        // service stops.
        workThread.quit();
    }


    /**
     * used for uninstall the user apps
     */
    public static boolean uninstallWithAdb(String packageName) {
        // Anything that is not a single plain word is refused, so the shell cannot split the
        // argument or read it as an option. For example, "com.x;reboot" returns false and the
        // caller's fallback runs.
        if (!isPlainShellWord(packageName)) {
            return false;
        }
        String adb = ShellUtils.getDeviceSerial();
        // With no device serial, no command runs and the caller falls back.
        if (!TextUtils.isEmpty(adb)) {
            // adb -s <serial> uninstall <package>
            String result = ShellUtils.execCommand(String.format("adb -s %s uninstall %s", adb, packageName));
            // Success is judged only by the text output, ignoring case: "Success" passes and
            // "Failure [...]" does not.
            return result.toLowerCase().contains("success");  // 这里为什么使用断定来进行判断，有可能有的系统不支持adb shell 安静指令吗??!!
        }
        return false;
    }

    /**
     * 通过adb 安静指令安装应用
     */
    public static boolean installWithAdb(String apkfile) {
        // A path with a space, such as /sdcard/my app.apk, fails this check, so the request goes
        // straight to the fallback.
        if (!isPlainShellWord(apkfile)) {
            return false;
        }
        String adb = ShellUtils.getDeviceSerial();
        if (!TextUtils.isEmpty(adb)) {
            // -r lets pm replace an installed package and keep its data, so upgrades go through.
            String result = ShellUtils.execCommand(String.format("adb -s %s shell pm install -r %s", adb, apkfile));
            return result.toLowerCase().contains("success");
        }
        return false;
    }

    /**
     * true if the argument is a single word without any shell special characters
     */
    private static boolean isPlainShellWord(String arg) {
        // adb or pm would parse a leading dash as an option, and empty input leaves nothing to
        // run.
        if (TextUtils.isEmpty(arg) || arg.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < arg.length(); i++) {
            char c = arg.charAt(i);
            // Whitespace, control characters, DEL, quotes, glob characters and redirection or
            // chaining symbols all fail the check. Letters, digits, dots, slashes, underscores and
            // non-leading dashes pass.
            if (Character.isWhitespace(c) || c < 0x20 || c == 0x7f
                    || "`$&|;<>()\\\"'*?[]#~!{}^".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static void installPackage(Context context, String data) {
        // Local install: no installing broadcast, the interactive installer as fallback, no
        // waiter.
        sendInstallRequest(context, data, false, true, null, null);
    }

    public static void installRemotePackage(Context context, String data) {
        // Remote install: sends the installing broadcast and has no interactive fallback.
        sendInstallRequest(context, data, true, false, null, null);
    }

    /**
     * When watier is non-null, it is registered under pkg before the service starts, so the entry
     * exists before any package-added broadcast. pkg must equal the package name inside the APK at
     * data for the receiver to find it.
     */
    public static void sendInstallRequest(Context context, String data, boolean isRomote, boolean unstall, String pkg, Object watier) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("PACKAGE_INSTALL_REMOTE_KEY", isRomote);
        bundle.putBoolean("PACKAGE_UNSTALl_PKG_KEY", unstall);
        bundle.putString("PACKAGE_STRING_DATA_KEY", data);

        if (watier != null) {
            pendingInstallWaiters.put(pkg, new WeakReference<Object>(watier));
        }

        Intent intent = new Intent();
        intent.putExtra("PACKAGE_INSTALL_BOUNDLE_KEY", bundle);
        intent.setClass(context, PackageInstallService.class);
        context.startService(intent);
    }

    /**
     * Puts the package name under the same key that install requests use for a file path, with the
     * uninstall flag set.
     */
    public static void requestUninstall(Context context, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("PACKAGE_STRING_DATA_KEY", packageName);
        bundle.putBoolean("PACKAGE_INSTALL_UNINSTALL_KEY", true);

        Intent intent = new Intent();
        intent.putExtra("PACKAGE_INSTALL_BOUNDLE_KEY", bundle);
        intent.setClass(context, PackageInstallService.class);
        context.startService(intent);
    }

    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Strips the scheme, e.g. package:com.example.app becomes com.example.app.
            String pkg = intent.getDataString().replace("package:", "");

            // 通过包名更新下载数据库状态
            workHandler.obtainMessage(msgStatusUpdate, pkg).sendToTarget();

            // The table write runs on the worker thread, after any request already queued there.
            // Only added broadcasts wake a waiter; removals just update the table.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) { // package add
                WeakReference<Object> waiter = pendingInstallWaiters.remove(pkg);

                Object waiting = waiter != null ? waiter.get() : null;
                if (waiting != null) {
                    // notify must be called while holding the waiter's monitor. It wakes one
                    // thread waiting on that object.
                    synchronized (waiting) {
                        waiting.notify();
                    }
                }
            }
        }
    };
}
