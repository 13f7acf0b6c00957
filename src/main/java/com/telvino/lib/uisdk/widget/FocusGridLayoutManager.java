/*
 * Reads the preload spaces from the recycler view it is attached to and returns the larger one
 * along the grid's axis as extra layout space, falling back to the default when attached to any
 * other RecyclerView.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid layout manager that lays out the preload spaces of its FocusRecyclerView beyond the
 * visible area.
 */
public class FocusGridLayoutManager extends GridLayoutManager {

    private FocusRecyclerView recyclerView;

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view instanceof FocusRecyclerView ? (FocusRecyclerView) view : null;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (recyclerView == null) {
            return super.getExtraLayoutSpace(state);
        }
        if (getOrientation() == HORIZONTAL) {
            // A single amount is returned, so the larger of the two preload spaces stands for
            // both.
            return Math.max(recyclerView.preloadLeftSpace, recyclerView.preloadRightSpace);
        }
        return Math.max(recyclerView.preloadTopSpace, recyclerView.preloadBottomSpace);
    }
}
