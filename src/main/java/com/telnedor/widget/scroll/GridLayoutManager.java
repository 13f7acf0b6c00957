package com.telnedor.widget.scroll;

import android.content.Context;

/**
 * Layout of a {@link HorizontalGridView}: rows of items that scroll sideways, with a margin
 * between neighbouring items.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    int itemMargin;

    public GridLayoutManager(Context context) {
        super(context, 1, HORIZONTAL, false);
    }

    /**
     * Space in pixels to the right of and below each item.
     */
    public void setItemMargin(int margin) {
        itemMargin = margin;
        requestLayout();
    }
}
