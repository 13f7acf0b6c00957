package com.telnedor.views.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.bean.AppStoreItemInfo;

/**
 * One installed app of the app manager list, with the store entry that offers its update.
 */
public class AppMgrListAdapter$AppMgrItem {
    public PackageInfo packageInfo;
    public AppStoreItemInfo storeInfo;
    public String pkg;
    public int versionCode;
    public boolean hasUpdate;

    public AppMgrListAdapter$AppMgrItem() {
    }

    /**
     * An app that has just been added; its package info is read from the package manager.
     */
    public AppMgrListAdapter$AppMgrItem(ApplicationInfo info) {
        pkg = info.packageName;
        try {
            packageInfo = EagleApplication.getInstance().getPackageManager().getPackageInfo(pkg, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
    }
}
