/*
 * Service that installs APK files and uninstalls packages on its own worker thread. Requests come
 * as a Bundle in the start intent, built by the static startInstall and startUninstall helpers, or
 * from a download-complete broadcast that calls startInstall. onStartCommand queues each request
 * to workHandler, and messageCallback tries an adb command first and falls back to PackageUtils.
 * packageReceiver watches package add and remove events: it queues a status update for the
 * matching download rows and, on add, wakes any object a caller registered to wait for that
 * package. Both receivers and the worker thread exist from onCreate to onDestroy.
 */
package com.services;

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

import com.download.provider.DownloadContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.DeviceUtils;
import unnamed.PackageUtils;
import unnamed.RequestManager;
import unnamed.Resources3;
import unnamed.ShellUtils;

public class PackageInstallService extends PluginBaseService {

    public static final String KEY_BUNDLE = "PACKAGE_INSTALL_BOUNDLE_KEY";
    public static final String KEY_OBJ = "PACKAGE_INSTALL_OBJ_KEY";
    public static final String KEY_STRING_DATA = "PACKAGE_STRING_DATA_KEY";
    public static final String KEY_UNINSTALL = "PACKAGE_INSTALL_UNINSTALL_KEY";
    public static final String KEY_REMOTE = "PACKAGE_INSTALL_REMOTE_KEY";
    public static final String KEY_UNSTALL_PKG = "PACKAGE_UNSTALl_PKG_KEY";

    /**
     * Static so that startInstall can register a waiter before the service instance exists. The
     * map is keyed by package name and holds weak references, so a waiter that has been collected
     * is skipped. packageReceiver removes the entry when the package is added.
     */
    private static HashMap<String, WeakReference<Object>> pendingObjects = new HashMap<String, WeakReference<Object>>();
    private LinkedList<String> pendingPackages = new LinkedList<String>();

    /**
     * The work runs on this dedicated thread, so adb processes, file checks and provider updates
     * stay off the main thread.
     */
    private HandlerThread workThread = new HandlerThread("install-work-thread");
    private Handler workHandler;

    /**
     * messageCallback tests only for MSG_UPDATE_STATUS; it handles every other message as an
     * install or uninstall request.
     */
    private final int MSG_INSTALL = 1;
    private final int MSG_SPARE = 2;
    private final int MSG_UPDATE_STATUS = 3;


    @Override
    public void onCreate() {
        super.onCreate();

        // The thread must be started first, because getLooper needs a running HandlerThread.
        workThread.start();
        workHandler = new Handler(workThread.getLooper(), messageCallback);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // Only senders signed like this app (it and its plug-ins) may report a finished download.
        registerReceiver(downloadReceiver, new IntentFilter("example.action.DOWNLOAD_COMPLETE"),
            "com.lib.entry.permission.DOWNLOAD_COMPLETE", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(packageReceiver);
        unregisterReceiver(downloadReceiver);
        // Quitting the looper drops any requests still queued.
        workThread.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
            // Intents without the bundle start the service but queue no work.
            if (bundle != null) {
                Message msg = workHandler.obtainMessage(MSG_INSTALL);
                msg.setData(bundle);
                msg.sendToTarget();
            }
        }
        // The result comes from PluginBaseService, which returns START_NOT_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Needs a device serial from ShellUtils. It counts as success only if the command output
     * contains "success" in any letter case.
     */
    public boolean uninstallByAdb(String pkg) {
        String serial = ShellUtils.findAdbDevice();
        if (!TextUtils.isEmpty(serial)) {
            String cmd = String.format("adb -s %s uninstall %s", serial, pkg);
            String res = ShellUtils.runCommandOutput(cmd);
            if (res.toLowerCase().contains("success")) {
                return true;
            }
        }
        return false;
    }

    public boolean installByAdb(String path) {
        String serial = ShellUtils.findAdbDevice();

        if (!TextUtils.isEmpty(serial)) {
            // Each argument goes to ProcessBuilder separately. adb shell joins the arguments after
            // "shell" into a command line for the device's shell, so only the path needs quoting.
            String res = runCommandOutput("adb", "-s", serial, "shell", "pm", "install", "-r", quoteForShell(path));
            if (res.toLowerCase().contains("success")) {
                return true;
            }
        }
        return false;
    }

    private static String quoteForShell(String arg) {
        // Wraps the argument in single quotes and turns each embedded quote into '\''; it's
        // becomes 'it'\''s'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * Standard error is merged into the output, so error text also reaches the "success" check.
     * The method returns whatever was read; after an IOException that may be empty. On interrupt
     * it restores the thread's interrupt flag and returns without waiting further.
     */
    private static String runCommandOutput(String... command) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            process.waitFor();
        } catch (IOException e) {
            Log.d(PackageInstallService.class.getName(), "command failed " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return output.toString();
    }

    private void markCompleted(String packageName) {
        ContentValues values = new ContentValues();
        values.put("status", 200);
        // Writes status 200 to every download row whose package_name matches.
        getContentResolver().update(DownloadContract.Downloads.CONTENT_URI, values, "package_name = ?", new String[] { packageName });
    }

    private void broadcastInstalling(String packageName, String name) {
        Intent installingIntent = new Intent();
        installingIntent.setAction("com.exampleapp.helper.installing");
        installingIntent.putExtra("pkg", packageName);
        installingIntent.putExtra("name", name);
        sendBroadcast(installingIntent);
    }

    private Handler.Callback messageCallback = new Handler.Callback() {

        // Returning true marks each message as handled, including requests that are dropped early.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_STATUS) {
                if (msg.obj != null) {
                    String packageName = (String)msg.obj;
                    markCompleted(packageName);
                }
                return true;
            }

            // The path value means a file path for installs and a package name for uninstalls
            // (KEY_UNINSTALL set).
            Bundle data = msg.peekData();
            boolean uninstall = data.getBoolean(KEY_UNINSTALL, false);
            String path = data.getString(KEY_STRING_DATA);
            if (TextUtils.isEmpty(path))
                return true;

            if (!uninstall) {
                File file = new File(path);
                if (!file.isFile() || !file.exists()) {
                    return true;
                }

                // Makes the APK readable by all, so another process can open it. Above API 8
                // File.setReadable with ownerOnly false does this; older versions use FileUtils
                // with mode 0644.
                if (Build.VERSION.SDK_INT > 8) {
                    file.setReadable(true, false);
                } else {
                    FileUtils.setPermissions(path,
                        FileUtils.S_IRUSR | FileUtils.S_IWUSR | FileUtils.S_IRGRP | FileUtils.S_IROTH, -1, -1);
                }

                ApkInfo apkInfo = PackageUtils.getApkInfo(
                    PackageInstallService.this.getApplicationContext(), path);
                // If the archive cannot be parsed, the request is only logged and dropped.
                if (apkInfo == null) {
                    Log.d(PackageInstallService.class.getName(),
                        "getPackageArchiveLabel failed " + path);
                } else if (!DeviceUtils.needsUpgrade(getApplicationContext(), apkInfo.packageInfo.packageName,
                    apkInfo.packageInfo.versionCode)) {
                    Toast.makeText(PackageInstallService.this.getApplicationContext(),
                        apkInfo.label + getResources().getString(Resources3.string.had_install),
                        Toast.LENGTH_SHORT).show();
                } else {
                    boolean remote = data.getBoolean(KEY_REMOTE, false);
                    if (remote) {
                        broadcastInstalling(apkInfo.packageInfo.packageName, apkInfo.label);
                    }

                    ContentValues values = new ContentValues();
                    // The matching download rows get status 1000 before any install is attempted.
                    values.put("status", 1000);
                    getContentResolver().update(DownloadContract.Downloads.CONTENT_URI, values, "package_name = ?",
                        new String[] { apkInfo.packageInfo.packageName });

                    // Silent install through adb; falls back to the regular installer.
                    if (!installByAdb(path)) {
                        // When adb fails, the rows are set to 200 before control passes to the
                        // installer. When adb succeeds, the ACTION_PACKAGE_ADDED broadcast later
                        // queues the same update through packageReceiver.
                        markCompleted(apkInfo.packageInfo.packageName);

                        // Defaults to true when the key is missing, so the installer is used
                        // unless a caller passed false.
                        boolean unstallPkg = data.getBoolean(KEY_UNSTALL_PKG, true);
                        if (unstallPkg) {
                            PackageUtils.installApk(PackageInstallService.this.getApplicationContext(), path);
                        }
                    }
                }
            } else {
                // Packages that PackageUtils reports as system packages are refused with a toast.
                if (PackageUtils.isSystemPackage(PackageInstallService.this.getApplicationContext(), path)) {
                    Toast.makeText(PackageInstallService.this.getApplicationContext(),
                        getResources().getString(Resources3.string.can_not_uninstall), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        PackageManager mPackageManager = PackageInstallService.this.getApplicationContext()
                            .getPackageManager();
                        // NameNotFoundException means the package is not installed, so nothing is
                        // broadcast or uninstalled.
                        ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(path, 0);
                        Intent installingIntent = new Intent();
                        installingIntent.setAction("com.exampleapp.helper.installing");
                        installingIntent.putExtra("pkg", path);
                        installingIntent.putExtra("name", mPackageManager.getApplicationLabel(applicationInfo));
                        PackageInstallService.this.getApplicationContext().sendBroadcast(installingIntent);
                    } catch (PackageManager.NameNotFoundException e) {
                        return true;
                    }
                    if (!uninstallByAdb(path)) {
                        PackageUtils.uninstallPackage(PackageInstallService.this.getApplicationContext(), path);
                    }
                }
            }
            return true;
        }
    };

    BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The data string "package:com.a.b" becomes "com.a.b". The update is queued for
            // removals as well as additions.
            String packageName = intent.getDataString().replace("package:", "");
            workHandler.obtainMessage(MSG_UPDATE_STATUS, packageName).sendToTarget();

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // Wake up whoever is waiting for this package to be installed.
                WeakReference<Object> reference = pendingObjects.remove(packageName);
                Object waiting = reference != null ? reference.get() : null;
                if (waiting != null) {
                    synchronized (waiting) {
                        waiting.notify();
                    }
                }
            }
        }
    };

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }
            if (!"example.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                return;
            }

            String downloadFileName = intent.getStringExtra("extra_download_file_name");
            int status = intent.getIntExtra("extra_download_status", -1);
            boolean fromRemote = intent.getBooleanExtra("extra_download_from_remote", false);
            String packageName = intent.getStringExtra("extra_download_pkg");
            // A successful download is reported and installed through a new service start. A
            // failed download sends a failed broadcast only when it came from a remote request;
            // otherwise it is ignored.
            if (DownloadContract.Downloads.isStatusSuccess(status)) {
                RequestManager.reportDownload(packageName);
                startInstall(getApplicationContext(), downloadFileName);
            } else if (fromRemote) {
                Intent failedIntent = new Intent();
                failedIntent.setAction("com.exampleapp.helper.failed");
                failedIntent.putExtra("pkg", packageName);
                sendBroadcast(failedIntent);
            }
        }
    };

    /**
     * These overloads default to fromRemote false, unstallPkg true and no waiter.
     */
    public static void startInstall(Context context, String path) {
        startInstall(context, path, false, true, null, null);
    }

    public static void startInstall(Context context, String path, boolean fromRemote) {
        startInstall(context, path, fromRemote, true, null, null);
    }

    public static void startInstall(Context context, String path, boolean fromRemote, boolean unstallPkg) {
        startInstall(context, path, fromRemote, unstallPkg, null, null);
    }

    public static void startInstall(Context context, String path, boolean fromRemote, boolean unstallPkg, String pkg, Object obj) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_REMOTE, fromRemote);
        bundle.putBoolean(KEY_UNSTALL_PKG, unstallPkg);
        bundle.putString(KEY_STRING_DATA, path);
        // The waiter is registered before the service is started, so the ACTION_PACKAGE_ADDED
        // broadcast for pkg can find it.
        if (obj != null) {
            pendingObjects.put(pkg, new WeakReference<Object>(obj));
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_BUNDLE, bundle);
        intent.setClass(context, PackageInstallService.class);
        context.startService(intent);
    }

    public static void startUninstall(Context context, String pkg) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STRING_DATA, pkg);
        // KEY_REMOTE and KEY_UNSTALL_PKG are not set here; the uninstall branch never reads them.
        bundle.putBoolean(KEY_UNINSTALL, true);

        Intent intent = new Intent();
        intent.putExtra(KEY_BUNDLE, bundle);
        intent.setClass(context, PackageInstallService.class);
        context.startService(intent);
    }
}
