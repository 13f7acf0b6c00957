/*
 * Extends the support RecyclerView so that D-pad focus moves keep the focused child inset from the
 * edges, and so that sideways focus can be kept from leaving the list.
 * requestChildRectangleOnScreen works out the scroll from the padding and the preview lengths. It
 * scrolls only along the axes the LayoutManager allows. focusSearch lets the platform search run
 * and then filters its answer. The preview and preload values are plain state set by setters; this
 * class only stores the preload spaces. The kit animator is kept in its own field so that
 * getItemAnimator can return the kit type.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The support RecyclerView with the focus rules of the kit: a focused item is scrolled to stay
 * the preview lengths away from the edges, the preload spaces lay out items that far beyond the
 * edges, and horizontal focus search can be kept inside the list. Adapter, LayoutManager and State
 * are RecyclerView's own.
 */
public class FocusRecyclerView extends RecyclerView {

    /**
     * Item animators of the kit; changes can be switched off through setSupportsChangeAnimations.
     */
    public static class ItemAnimator extends DefaultItemAnimator {
    }

    /**
     * An item decoration handed this FocusRecyclerView.
     */
    public abstract static class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Subclasses override this overload to get the parent already typed. The default defers to
         * the base RecyclerView implementation.
         */
        public void getItemOffsets(Rect outRect, View view, FocusRecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        /**
         * Final, so subclasses cannot bypass the typed overload. The cast assumes the decoration
         * is only added to a FocusRecyclerView; on any other RecyclerView it throws
         * ClassCastException.
         */
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (FocusRecyclerView) parent, state);
        }
    }

    /**
     * Shadows the base animator so getItemAnimator can return the kit type. It stays null when an
     * animator is set only through the base RecyclerView overload.
     */
    private ItemAnimator itemAnimator;
    /**
     * When true, a left or right focus search that would leave the list keeps focus where it is.
     */
    private boolean disableHorizontalParentFocusSearch = false;
    /**
     * Minimum gap in pixels, inside the padding, kept between the focused rect and each edge when
     * scrolling for focus.
     */
    private int previewTopLength;
    private int previewLeftLength;
    private int previewRightLength;
    private int previewBottomLength;
    /**
     * Package-visible; this class only stores the preload spaces.
     */
    int preloadLeftSpace;
    int preloadTopSpace;
    int preloadRightSpace;
    int preloadBottomSpace;

    public FocusRecyclerView(Context context) {
        super(context);
    }

    public FocusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Records the kit animator before handing it to RecyclerView, so the field and the base class
     * agree.
     */
    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
        super.setItemAnimator(animator);
    }

    /**
     * The animator last set through setItemAnimator(ItemAnimator), null before.
     */
    @Override
    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setDisableHorizontalParentFocusSearch(boolean disable) {
        this.disableHorizontalParentFocusSearch = disable;
    }

    public void setPreviewTopLength(int length) {
        this.previewTopLength = length;
    }

    public void setPreviewLeftLength(int length) {
        this.previewLeftLength = length;
    }

    public void setPreviewRightLength(int length) {
        this.previewRightLength = length;
    }

    public void setPreviewBottomLength(int length) {
        this.previewBottomLength = length;
    }

    public void setPreloadLeftSpace(int space) {
        this.preloadLeftSpace = space;
    }

    public void setPreloadTopSpace(int space) {
        this.preloadTopSpace = space;
    }

    public void setPreloadRightSpace(int space) {
        this.preloadRightSpace = space;
    }

    public void setPreloadBottomSpace(int space) {
        this.preloadBottomSpace = space;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The platform search always runs first; the flag only filters its answer.
        View result = super.focusSearch(focused, direction);
        // A horizontal result that is null, or that lies in no item of this list, would take focus
        // out of the list, so the focused view is returned and focus stays put. Example: with the
        // flag on, RIGHT on a row's last item whose search finds a view outside the list returns
        // that item.
        if (disableHorizontalParentFocusSearch && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
                && (result == null || findContainingItemView(result) == null)) {
            return focused;
        }
        return result;
    }

    /**
     * Keeps the focused item the preview lengths away from the edges.
     */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        // rect is in the child's coordinates, so adding the child's left and top moves it into
        // this view's coordinates. Example: a child at left 100 with rect.left 0 and width 200
        // gives left 100 and right 300.
        int left = child.getLeft() + rect.left;
        int top = child.getTop() + rect.top;
        int right = left + rect.width();
        int bottom = top + rect.height();
        int dx = 0;
        int dy = 0;
        // The allowed band is the padding plus the preview length on each side. A negative dx
        // scrolls back and a positive dx scrolls forward. Example: paddingLeft 20,
        // previewLeftLength 60 and left 50 give dx = 50 - 20 - 60 = -30. When the rect is wider
        // than the band, the left and top checks win.
        if (left < getPaddingLeft() + previewLeftLength) {
            dx = left - getPaddingLeft() - previewLeftLength;
        } else if (right > getWidth() - getPaddingRight() - previewRightLength) {
            dx = right - (getWidth() - getPaddingRight() - previewRightLength);
        }
        if (top < getPaddingTop() + previewTopLength) {
            dy = top - getPaddingTop() - previewTopLength;
        } else if (bottom > getHeight() - getPaddingBottom() - previewBottomLength) {
            dy = bottom - (getHeight() - getPaddingBottom() - previewBottomLength);
        }
        // With no layout manager, or with neither axis scrollable, the caller gets false and
        // nothing scrolls.
        LayoutManager layout = getLayoutManager();
        if (layout == null || (!layout.canScrollHorizontally() && !layout.canScrollVertically())) {
            return false;
        }
        // Movement on an axis that cannot scroll is dropped. If nothing is left to do, false tells
        // the caller that no scroll happened.
        dx = layout.canScrollHorizontally() ? dx : 0;
        dy = layout.canScrollVertically() ? dy : 0;
        if (dx == 0 && dy == 0) {
            return false;
        }
        // An immediate request jumps at once; any other request is animated.
        if (immediate) {
            scrollBy(dx, dy);
        } else {
            smoothScrollBy(dx, dy);
        }
        return true;
    }
}
