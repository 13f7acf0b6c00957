package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.FocusUtils;

/**
 * A one-column focus list; the divider height is the gap between rows.
 */
public class FocusListView extends AbsListView {

    public FocusListView(Context context) {
        super(context);
    }

    public FocusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDividerHeight(int height) {
        this.verticalSpacing = height;
        requestLayout();
    }

    /**
     * Brings the selected item back on screen and gives it the focus, moving in the direction of
     * the key that brought the focus here.
     */
    public void focusSelection(int keyCode) {
        int position = getSelectedItemPosition();
        if (position == INVALID_POSITION || getWidth() == 0) {
            return;
        }
        scrollToPosition(position);
        layoutChildren();
        View selected = getSelectedView();
        if (selected != null && selected.isFocusable()) {
            int direction = FocusUtils.keyCodeToDirection(keyCode);
            selected.requestFocus(direction == -1 ? View.FOCUS_DOWN : direction);
        }
    }
}
