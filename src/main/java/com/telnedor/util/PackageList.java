/*
 * Builds and refreshes the list of launchable non-system apps for an app manager and turns it into
 * a JSON map from package name to versionCode. loadUserApps fills the caller's list in place from
 * the package manager. update re-reads each entry so that later upgrades and removals show.
 * toVersionJson serialises whatever package info the items currently hold.
 */
package com.telnedor.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnedor.tv.EagleApplication;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageList {

    /**
     * 获取用户应用
     */
    public static List<AppMgrListAdapter$AppMgrItem> loadUserApps(List<AppMgrListAdapter$AppMgrItem> list) {
        // The caller's list is emptied and refilled, and the same object is returned.
        list.clear();

        PackageManager pm = EagleApplication.getInstance().getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);

        for (Iterator<PackageInfo> iterator = packageInfoList.iterator(); iterator.hasNext(); ) {
            PackageInfo multiStat = iterator.next();

            // 筛选掉系统应用
            boolean userApp = (multiStat.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            // An app is kept only if it is not a system app, has a launcher entry, and is not this
            // app itself.
            if (!userApp || pm.getLaunchIntentForPackage(multiStat.packageName) == null || EagleApplication.getInstance().getPackageName().equals(multiStat.packageName)) {
                iterator.remove();
            } else {
                AppMgrListAdapter$AppMgrItem item = new AppMgrListAdapter$AppMgrItem();
                item.packageInfo = multiStat;
                item.pkg = multiStat.packageName;
                item.versionCode = multiStat.versionCode;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Re-reads each item's package info, so a version installed since the list was built shows,
     * and drops the items whose package is gone. The store entries are matched again afterwards.
     */
    public static void update(List<AppMgrListAdapter$AppMgrItem> list) {
        PackageManager pm = EagleApplication.getInstance().getPackageManager();
        for (Iterator<AppMgrListAdapter$AppMgrItem> iterator = list.iterator(); iterator.hasNext(); ) {
            AppMgrListAdapter$AppMgrItem item = iterator.next();
            // Prefers the name in the loaded package info and falls back to the stored pkg field
            // when none was loaded.
            String pkg = item.packageInfo != null ? item.packageInfo.packageName : item.pkg;
            try {
                item.packageInfo = pm.getPackageInfo(pkg, 0);
                item.versionCode = item.packageInfo.versionCode;
                item.storeInfo = null;
            } catch (PackageManager.NameNotFoundException e) {
                // NameNotFoundException means the package is no longer installed. Removing through
                // the iterator avoids a ConcurrentModificationException during the loop.
                iterator.remove();
            }
        }
    }

    /**
     * @param list app列表
     * @return JSON格式 如
     * <pre>
     * <code>
     *  "{
     *  	"com.telnedor.tv":0,
     *  	"com.telnedor.home.tv":1
     *  }"
     *  </code>
     * </pre>
     */
    public static String toVersionJson(List<AppMgrListAdapter$AppMgrItem> list) {
        // A null list gives an empty string rather than JSON, while an empty list gives {}.
        String result = "";
        if (list != null) {
            Map<String, Integer> versions = new HashMap<>();
            for (int index = 0; index < list.size(); index++) {
                // Items without package info are left out. If two items share a package name, the
                // later item's version wins.
                if (list.get(index).packageInfo != null) {
                    versions.put(list.get(index).packageInfo.packageName, list.get(index).packageInfo.versionCode);
                }
            }
            result = new Gson().toJson(versions);
        }
        return result;
    }

}
