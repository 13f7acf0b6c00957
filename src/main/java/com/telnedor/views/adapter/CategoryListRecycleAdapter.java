/*
 * Adapts a paged app list to a recycler view; an unset list counts as empty.
 */
package com.telnedor.views.adapter;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.page.ApplistPageRequest;

public class CategoryListRecycleAdapter extends SimpleRecyclerViewAdapter {

    public ApplistPageRequest apps;

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    @Override
    protected final AppStoreItemInfo getItem(int position) {
        // Positions at or past the list size yield null rather than reaching get.
        return apps != null && position < apps.size() ? apps.get(position) : null;
    }

}
