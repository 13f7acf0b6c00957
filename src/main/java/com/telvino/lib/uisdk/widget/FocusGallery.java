/*
 * Places items along one axis around the selected position. placeChildren measures one view of the
 * selected item and steps every position by that length plus spacing. It centres the selected item
 * and fills outward to both edges. Keys along the axis move the selection one selectable position
 * at a time, and each move lays the strip out again around it, so the items shift while the centre
 * stays put.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A row or column of items that keeps the selected one in its centre; the items pass under a
 * fixed focus. Gravity places the items across the line, spacing separates them.
 */
public class FocusGallery extends AdapterView<ListAdapter> {

    /**
     * Any orientation value other than VERTICAL is treated as horizontal, since every check
     * compares with VERTICAL only.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;
    private int gravity = Gravity.CENTER;
    private int spacing = 0;

    public FocusGallery(Context context) {
        super(context);
    }

    public FocusGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    /**
     * Called when the focus comes into the gallery or leaves it, with the selected position.
     */
    public void onItemFocusChanged(boolean hasFocus, int position) {
    }

    /**
     * A gallery that paints its own focus returns true, and FocusManagerLayout then draws no frame
     * on its items.
     */
    public boolean isCustomFocusDrawn() {
        return false;
    }

    @Override
    public boolean isFocusEnabled() {
        return !isCustomFocusDrawn();
    }

    @Override
    public void notifyFocusChanged(boolean gainFocus, int keyCode) {
        super.notifyFocusChanged(gainFocus, keyCode);
        // Runs after the parent, which may just have selected the first selectable position on
        // gaining focus, so the hook gets that new position.
        onItemFocusChanged(gainFocus, getSelectedItemPosition());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The gallery takes the size of each spec whatever its mode, never sizing itself from its
        // items.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected int findNextPosition(int position, int keyCode) {
        int back = orientation == VERTICAL ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_LEFT;
        int forward = orientation == VERTICAL ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
        if (keyCode == forward) {
            // findSelectable gives INVALID_POSITION past the last item, so the key goes on to the
            // parent unless parent focus search is disabled.
            return findSelectable(position + 1, 1);
        }
        if (keyCode == back) {
            return position > 0 ? findSelectable(position - 1, -1) : INVALID_POSITION;
        }
        return INVALID_POSITION;
    }

    /**
     * The selection is always centred, so there is nothing to scroll ahead of layout.
     */
    @Override
    protected void scrollToPosition(int position) {
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The cross axis gets the padded size exactly and the main axis is unspecified, so with
        // the default params an item fills across the line and keeps its own length along it.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, orientation == VERTICAL ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED), 0, lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, orientation == VERTICAL ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY), 0, lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void placeChildren() {
        int count = getCount();
        int selected = getSelectedItemPosition();
        if (count == 0 || selected == INVALID_POSITION) {
            firstPosition = 0;
            return;
        }
        int mainSize = orientation == VERTICAL ? getHeight() : getWidth();
        // A spare view of the selected item is measured for the item length. It needs layout
        // params because measureChild reads them, and it goes into the recycled views afterwards
        // so the adapter can be handed it again for a child.
        View probe = obtainView(selected, null);
        if (probe.getLayoutParams() == null) {
            probe.setLayoutParams(generateDefaultLayoutParams());
        }
        measureChild(probe);
        int itemMain = orientation == VERTICAL ? probe.getMeasuredHeight() : probe.getMeasuredWidth();
        recycle(selected, probe);
        // Example: width 1000, items 200 wide, spacing 20: stride is 220 and the selected item
        // starts at 400. The loop below stops two positions back (start -40, partly off the left
        // edge), and placement runs forward to selected + 2 (start 840), giving five children.
        int stride = itemMain + spacing;
        int selectedStart = (mainSize - itemMain) / 2;
        int first = selected;
        // Steps back while the current first item still starts after the leading edge, so the
        // first one placed reaches or crosses it; it never goes below position 0.
        while (first > 0 && selectedStart - (selected - first) * stride > 0) {
            first--;
        }
        firstPosition = first;
        for (int position = first; position < count; position++) {
            int start = selectedStart + (position - selected) * stride;
            if (start >= mainSize) {
                break;
            }
            View child = addChildFor(position);
            measureChild(child);
            child.setSelected(position == selected);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            if (orientation == VERTICAL) {
                top = start;
                int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                // Gravity.CENTER holds the horizontal centre bits, so the default gravity centres
                // the item; horizontal values other than RIGHT put it at the left padding.
                if (horizontal == Gravity.CENTER_HORIZONTAL) {
                    left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                } else if (horizontal == Gravity.RIGHT) {
                    left = getWidth() - getPaddingRight() - w;
                } else {
                    left = getPaddingLeft();
                }
            } else {
                left = start;
                int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.CENTER_VERTICAL) {
                    top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
                } else if (vertical == Gravity.BOTTOM) {
                    top = getHeight() - getPaddingBottom() - h;
                } else {
                    top = getPaddingTop();
                }
            }
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used only for views that come without params, so after setOrientation changes axis,
        // views that already have params keep their old ones.
        return orientation == VERTICAL
                ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
