/*
 * Item decoration that leaves a fixed gap, in pixels given to the constructor, on the right and
 * bottom of each item.
 */
package com.widget;

import android.graphics.Rect;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusRecyclerView;

public class SpacingItemDecoration extends FocusRecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, FocusRecyclerView parent, FocusRecyclerView.State state) {
        // Left and top are not set here, so with spacing 10 two neighbours are 10 pixels apart,
        // not 20.
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
