/*
 * Wraps a FocusRecyclerView inflated from a layout and sets it up as a grid that scrolls sideways
 * in three rows with spaced items. The remaining methods pass an adapter, layout manager,
 * animator, decoration, padding, preview lengths and preload spaces straight to that list. A later
 * setLayoutManager replaces the grid set up here, and decorations added later add to the spacing
 * rather than replace it.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.telvino.lib.uisdk.widget.FocusGridLayoutManager;
import com.telvino.lib.uisdk.widget.FocusItemAnimator;
import com.telvino.lib.uisdk.widget.FocusRecyclerView;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

import unnamed.R;

public class HorizontalPosterWidget extends FocusRelativeLayout {
    /**
     * With HORIZONTAL orientation the span count is the number of rows, so items fill columns of
     * three and scroll sideways.
     */
    private static final int SPAN_COUNT = 3;

    public HorizontalPosterWidget(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalPosterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalPosterWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private FocusRecyclerView recyclerView;

    private void initView(Context context) {
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.horizontal_poster_widget, this, true);
        recyclerView = (FocusRecyclerView) findViewById(R.id.horizontal_poster_recycler);
        recyclerView.setClipChildren(false);
        recyclerView.setFocusable(true);
        FocusGridLayoutManager layoutManager = new FocusGridLayoutManager(context, SPAN_COUNT);
        layoutManager.setOrientation(FocusGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the item_spacing dimension, in pixels, to the right and bottom of each item.
        recyclerView.addItemDecoration(new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.item_spacing_pixel)));
        recyclerView.setDisableHorizontalParentFocusSearch(true);
    }


    public void setCloseAnimations() {
        // Acts on the animator that is set at call time; an animator set later through
        // setItemAnimator or setItemAttr keeps its own change-animation setting.
        recyclerView.getItemAnimator().setSupportsChangeAnimations(false);
    }

    public void setAdapter(FocusRecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each argument goes to the preview length of the same side, for example top to
     * setPreviewTopLength.
     */
    public void setRecyclerViewAttr(int left, int top, int right, int bottom) {
        recyclerView.setPreviewTopLength(top);
        recyclerView.setPreviewLeftLength(left);
        recyclerView.setPreviewRightLength(right);
        recyclerView.setPreviewBottomLength(bottom);
    }

    /**
     * Same as the four-argument overload, and also sets the padding of the inner list.
     */
    public void setRecyclerViewAttr(int left, int top, int right, int bottom, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        recyclerView.setPreviewTopLength(top);
        recyclerView.setPreviewLeftLength(left);
        recyclerView.setPreviewRightLength(right);
        recyclerView.setPreviewBottomLength(bottom);
        recyclerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setLayoutManager(FocusRecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAttr(FocusRecyclerView.ItemAnimator itemAnimator, FocusRecyclerView.ItemDecoration itemDecoration) {
        recyclerView.setItemAnimator(itemAnimator);
        // Adds to the decorations already on the list, so this one applies on top of the spacing
        // decoration from initView.
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(FocusItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * Focusability goes to the inner list, not to this layout, so calling this does not make the
     * wrapper itself focusable.
     */
    @Override
    public void setFocusable(boolean focusable) {
        recyclerView.setFocusable(focusable);
    }

    public void setPreloadSpace(int left, int top, int right, int bottom) {
        recyclerView.setPreloadLeftSpace(left);
        recyclerView.setPreloadRightSpace(right);
        recyclerView.setPreloadTopSpace(top);
        recyclerView.setPreloadBottomSpace(bottom);
    }
}
