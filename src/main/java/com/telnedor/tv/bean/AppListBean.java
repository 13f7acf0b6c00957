/*
 * Holds one deserialized page of apps and exposes it through IDataPage, so BasePageDataRequest can
 * page through it.
 */
package com.telnedor.tv.bean;

import com.telnedor.tv.bean.face.IDataPage;

import java.util.List;

/**
 * Answer of /app/apps.php: one page of a category's apps.
 */
public class AppListBean implements IDataPage<AppStoreItemInfo> {
    private int total;
    private int pagesize;
    private int pageno;
    /**
     * May be null in a reply, and ApplistPageRequest.success treats that as a failure.
     */
    private List<AppStoreItemInfo> applist;

    @Override
    public int getTotalCount() {
        return total;
    }

    @Override
    public int getPageSize() {
        return pagesize;
    }

    @Override
    public int getPageNo() {
        return pageno;
    }

    @Override
    public List<AppStoreItemInfo> getList() {
        return applist;
    }
}
