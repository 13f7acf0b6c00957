package com.telnedor.widget.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView laid out by its own {@link GridLayoutManager}: a set number of rows scrolling
 * sideways. The child that takes the focus becomes the selected one and is reported to the
 * {@link OnChildSelectedListener}.
 */
public class HorizontalGridView extends RecyclerView {

    private OnChildSelectedListener onChildSelectedListener;

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final GridLayoutManager layoutManager = new GridLayoutManager(context);
        setLayoutManager(layoutManager);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(0, 0, layoutManager.itemMargin, layoutManager.itemMargin);
            }
        });
    }

    public void setNumRows(int numRows) {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(numRows);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        onChildSelectedListener = listener;
    }

    /**
     * Scrolls to the item at the position and makes it the selected one.
     */
    public void setSelectedPosition(int position) {
        scrollToPosition(position);
        if (onChildSelectedListener != null) {
            onChildSelectedListener.onChildSelected(position);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // a layout re-attaches the child that holds the focus and asks again: that selects nothing new
        boolean selects = getFocusedChild() != child;
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (selects && position != NO_POSITION && onChildSelectedListener != null) {
            onChildSelectedListener.onChildSelected(position);
        }
    }
}
