/*
 * Declares the setters that configure a FocusRecyclerView: preview lengths, adapter, item
 * animator, item decoration, layout manager and preload space.
 */
package com.widget;

import com.telvino.lib.uisdk.widget.FocusRecyclerView;

public interface RecyclerConfigurator {
    void setPreviewLengths(int first, int second, int third, int fourth);

    void setAdapter(FocusRecyclerView.Adapter adapter);

    void setItemAnimator(FocusRecyclerView.ItemAnimator itemAnimator);

    void setItemDecoration(FocusRecyclerView.ItemDecoration itemDecoration);

    void setLayoutManager(FocusRecyclerView.LayoutManager manager);

    void setPreloadSpace(int first, int second, int third, int fourth);
}
