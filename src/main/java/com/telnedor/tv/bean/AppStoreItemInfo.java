package com.telnedor.tv.bean;

import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;

/**
 * One app of the store's lists (search, subject, rank, update check): the JSON keys of an applist item.
 */
public class AppStoreItemInfo {
    public String pkg;
    public int vercode;
    public String name;
    public String version;
    public String download;
    public String icon;
    public String count;
    /** client side only: set from the installed packages, never sent by the server */
    public Define$PkgStat installStat;

    public boolean isSameApp(AppMgrListAdapter$AppMgrItem item) {
        return item != null && pkg != null && pkg.equals(item.pkg);
    }
}
