package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FocusTarget;

/**
 * A focus grid: numColumns items a row, with spacings, a fixed or shared column width, and header
 * rows above. With ignoreEdge, left and right run on across the ends of a row.
 */
public class FocusGridView extends AbsListView {

    public static final int NO_STRETCH = 0;
    public static final int STRETCH_COLUMN_WIDTH = 2;

    private boolean ignoreEdge = false;
    private int stretchMode = STRETCH_COLUMN_WIDTH;

    public FocusGridView(Context context) {
        super(context);
    }

    public FocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
        requestLayout();
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    /**
     * NO_STRETCH keeps the column width that was set; otherwise columns share the width.
     */
    public void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
        requestLayout();
    }

    @Override
    protected int getColumnWidthInt() {
        if (stretchMode != NO_STRETCH) {
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            return Math.max(0, (available - horizontalSpacing * (numColumns - 1)) / numColumns);
        }
        return super.getColumnWidthInt();
    }

    public void setIgnoreEdge(boolean ignoreEdge) {
        this.ignoreEdge = ignoreEdge;
    }

    @Override
    protected boolean isIgnoreEdge() {
        return ignoreEdge;
    }

    /**
     * When items overlap (a focused item grows over its neighbours), the focused one is drawn last.
     */
    public void setHasChildOverlappingRendering(boolean overlapping) {
        setChildrenDrawingOrderEnabled(overlapping);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int focused = indexOfChild(getFocusedChild());
        if (focused < 0) {
            return super.getChildDrawingOrder(childCount, i);
        }
        return i == childCount - 1 ? focused : (i < focused ? i : i + 1);
    }

    /**
     * The first visible, focusable FocusTarget in a child, depth first; the child itself if it is
     * one.
     */
    public View findFocusableChild(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof FocusTarget && view.isFocusable()
                && (!(view instanceof ViewGroup) || !((FocusTarget) view).isFocusClipped())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFocusableChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
