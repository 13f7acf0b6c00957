/*
 * Contract for a scrollable poster grid with a header area: callers set columns and listeners,
 * attach header views, supply the adapter, and fill the header's title and update-time text.
 */
package com.lib.view.widget;

import android.view.View;
import android.widget.BaseAdapter;

import com.telvino.lib.uisdk.widget.AbsListView;
import com.telvino.lib.uisdk.widget.AdapterView;

public interface PosterWall {
    public View getTitleView();

    public void setGridViewAttr(int col, AdapterView.OnItemClickListener itemListener, AbsListView.OnScrollListener l);

    public void setHeadView(View child);

    public void setHeadView(View child, Object data, boolean isSelectable);

    public void setAdapter(BaseAdapter adapter);

    public void setTitle(String title);

    public void setUpdateTime(String updateTime);
}
