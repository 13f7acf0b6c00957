/*
 * Handles install and uninstall messages for PackageInstallService. A message with what 3 removes
 * the download record of the package named in obj. Any other message carries a Bundle with an
 * uninstall flag and a string: an APK path for installs, a package name for uninstalls. Installs
 * make the file readable, read its archive info, and either toast that the package is not newer or
 * mark its download rows and start the installer. Uninstalls refuse system apps, announce the
 * removal in a broadcast, and then uninstall unless the package is kept.
 */
package com.telnedor.tv.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.ToastUtils;
import com.telnedor.util.Utils;
import com.telnedor.util.bean.PackageArchiveInfo;

import java.io.File;

class PackageInstallHandler implements Handler.Callback {
    final PackageInstallService service;

    PackageInstallHandler(PackageInstallService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For what 3, obj must be the package name; a null obj is ignored.
        if (msg.what == 3) {
            if (msg.obj != null) {
                PackageInstallService.removeDownloadRecord(this.service, (String)msg.obj);
            }
        } else {
            // An empty string ends the message without any action.
            Bundle bundle = msg.peekData();
            boolean uninstall = bundle.getBoolean("PACKAGE_INSTALL_UNINSTALL_KEY", false);
            String pkgFile = bundle.getString("PACKAGE_STRING_DATA_KEY");
            if (!TextUtils.isEmpty(pkgFile)) {
                if (! uninstall) {

                    File file = new File(pkgFile);
                    if (file.isFile() && file.exists()) {

                        // File.setReadable(boolean, boolean) exists from API 9; older systems use
                        // mode 420, which is octal 0644 (owner read and write, everyone else
                        // read).
                        if (Build.VERSION.SDK_INT > 8) {
                            // false as the second argument makes the file readable by every user,
                            // not only the owner.
                            file.setReadable(true, false);
                        } else {
                            FileUtils.setPermissions(pkgFile, 420, -1, -1);
                        }
                        
                        PackageArchiveInfo packageArchiveInfo = PackageUtils.loadArchiveInfo(this.service.getApplicationContext(), pkgFile);
                        if (packageArchiveInfo == null) {
                            Log.d(PackageInstallService.class.getName(), "getPackageArchiveLabel failed " + pkgFile);
                        } else if (!Utils.needsUpgrade(this.service.getApplicationContext(), packageArchiveInfo.packageInfo.packageName, packageArchiveInfo.packageInfo.versionCode)) {
                            Toast.makeText(this.service.getApplicationContext(), packageArchiveInfo.label + this.service.getResources().getString(R.string.toast_same_old), Toast.LENGTH_SHORT).show();
                        } else {
                            boolean isRemote = bundle.getBoolean("PACKAGE_INSTALL_REMOTE_KEY", false);
                            if (isRemote) {
                                PackageInstallService.reportInstallStatistic(this.service, packageArchiveInfo.packageInfo.packageName, packageArchiveInfo.label);
                            }
                            ContentValues values = new ContentValues();
                            // Every download row with this package name gets status 1000 before
                            // the install starts.
                            values.put("status", Integer.valueOf(1000));
                            this.service.getContentResolver().update(Downloads$Impl.CONTENT_URI, values, "package_name = ?",
                                    new String[] { packageArchiveInfo.packageInfo.packageName });
                            
                            // When the file is still in use, the download record is kept and the
                            // installer is not started.
                            boolean isPackageUsed = PackageInstallService.isFileAlreadyUsed(pkgFile);
                            if (!isPackageUsed) {
                                PackageInstallService.removeDownloadRecord(this.service, packageArchiveInfo.packageInfo.packageName);
                                // The key is used exactly as spelled; it defaults to true, so the
                                // installer runs unless the sender sets it to false.
                                boolean unstallPackage = bundle.getBoolean("PACKAGE_UNSTALl_PKG_KEY", true);
                                if (unstallPackage) {
                                    PackageUtils.installApk(this.service.getApplicationContext(), pkgFile);
                                }
                            }
                        }
                    }
                } else {
                    
                    // In the uninstall branch, pkgFile holds a package name, not a path.
                    boolean isSystemApp = PackageUtils.isSystemApp(this.service.getApplicationContext(), pkgFile);
                    if (isSystemApp) {
                        ToastUtils.show(this.service.getApplicationContext(), this.service.getResources().getString(R.string.toast_delete_remove));
                    } else {
                        try {
                            PackageManager packageManager = this.service.getApplicationContext().getPackageManager();
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgFile, 0);
                            // The uninstalling broadcast with the app label goes out before the
                            // kept check, so it is sent even when the package is not uninstalled.
                            Intent intent = new Intent();
                            intent.setAction("com.telnedor.helper.uninstalling");
                            intent.putExtra("pkg", pkgFile);
                            intent.putExtra("name", packageManager.getApplicationLabel(applicationInfo));
                            EagleApplication.getInstance().sendBroadcast(intent);

                        } catch (PackageManager.NameNotFoundException e) {
                            // A package that is not installed ends handling here, with no
                            // broadcast and no uninstall.
                            return true;
                        }
                        boolean isPackageKept = PackageInstallService.isPackageKept(pkgFile);

                        if (!isPackageKept) {
                            PackageUtils.uninstallPackage(this.service.getApplicationContext(), pkgFile);
                        }
                    }
                }
            }

        }


        // Returning true tells the Handler that the message was handled.
        return true;
    }
}
