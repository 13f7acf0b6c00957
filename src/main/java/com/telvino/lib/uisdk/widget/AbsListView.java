/*
 * Lays out a scrolling list or grid where header views come first, one full-width row each,
 * followed by adapter items in numColumns columns of equal width. Positions count the headers
 * first, and the overrides map a position to the adapter by subtracting the header count. Layout
 * works from one scroll offset in content pixels. Each position's top is derived from the measured
 * header heights and a shared item height taken from the first item, and only rows crossing the
 * viewport get children. Key navigation picks the next position, and scrollToPosition moves the
 * offset so that position stays clear of the preview margins.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A vertical list of rows: header views first, each a full-width row, then the adapter's items in
 * numColumns columns. The selected row is kept inside the preview lengths from the top and bottom
 * edges.
 */
public abstract class AbsListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * A header row, with the object returned for its position and whether it can be selected.
     */
    private static class HeaderInfo {
        View view;
        Object data;
        boolean selectable;
    }

    /**
     * Headers in display order: list position i is headers.get(i).
     */
    private final ArrayList<HeaderInfo> headers = new ArrayList<HeaderInfo>();

    /**
     * Must be at least 1, because row and column arithmetic divides by it.
     */
    protected int numColumns = 1;
    protected int verticalSpacing = 0;
    protected int horizontalSpacing = 0;
    /**
     * Zero means the padded width is split evenly between the columns.
     */
    protected int columnWidth = 0;
    protected int previewTopLength = 0;
    protected int previewBottomLength = 0;

    /**
     * Content pixels scrolled off the top.
     */
    private int scrollOffset = 0;
    /**
     * Height of every item row; it is 0 when it has not been measured or there are no items.
     */
    private int itemHeight = 0;
    private OnScrollListener onScrollListener;
    /**
     * Values last reported to the scroll listener. Starting at -1 makes the first layout report.
     */
    private int lastFirst = -1;
    private int lastVisible = -1;

    public AbsListView(Context context) {
        super(context);
        setFocusable(true);
    }

    public AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        HeaderInfo info = new HeaderInfo();
        info.view = v;
        info.data = data;
        info.selectable = isSelectable;
        headers.add(info);
        requestLayout();
    }

    public boolean removeHeaderView(View v) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).view == v) {
                headers.remove(i);
                requestLayout();
                return true;
            }
        }
        return false;
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    @Override
    public int getCount() {
        // Headers plus the base class's count.
        return headers.size() + super.getCount();
    }

    @Override
    protected int toAdapterPosition(int position) {
        return position - headers.size();
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (position < headers.size()) {
            // A negative position returns null instead of indexing the header list.
            return position < 0 ? null : headers.get(position).data;
        }
        return super.getItemAtPosition(position - headers.size());
    }

    @Override
    public long getItemIdAtPosition(int position) {
        // Headers have no ids.
        return position < headers.size() ? INVALID_POSITION : super.getItemIdAtPosition(position - headers.size());
    }

    @Override
    protected boolean isSelectable(int position) {
        if (position < 0 || position >= getCount()) {
            return false;
        }
        if (position < headers.size()) {
            return headers.get(position).selectable;
        }
        // Reached only for positions already checked to be inside the item range.
        return adapter.isEnabled(position - headers.size());
    }

    @Override
    protected View obtainView(int position, View convertView) {
        if (position < headers.size()) {
            return headers.get(position).view;
        }
        return super.obtainView(position - headers.size(), convertView);
    }

    public void setPreviewTopLength(int length) {
        this.previewTopLength = length;
    }

    public void setPreviewBottomLength(int length) {
        this.previewBottomLength = length;
    }

    /**
     * A positive columnWidth wins. Otherwise the padded width minus the gaps is split evenly.
     * Example: 1000 px, 3 columns and 20 px spacing give (1000 - 40) / 3 = 320.
     */
    protected int getColumnWidthInt() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (columnWidth > 0) {
            return columnWidth;
        }
        return Math.max(0, (available - horizontalSpacing * (numColumns - 1)) / numColumns);
    }

    private int measureRow(View row, int width) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        // A positive layout height is forced. Otherwise the row takes its natural height, and the
        // width is always exact.
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        return row.getMeasuredHeight();
    }

    private int headersHeight() {
        int total = 0;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (HeaderInfo info : headers) {
            // Each header adds its height plus one gap. The last header's gap is the space before
            // the first item row.
            total += measureRow(info.view, width) + verticalSpacing;
        }
        return total;
    }

    /**
     * Top of a position in content pixels (0 = top of the first row).
     */
    private int positionTop(int position) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (position < headers.size()) {
            int top = 0;
            for (int i = 0; i < position; i++) {
                top += measureRow(headers.get(i).view, width) + verticalSpacing;
            }
            return top;
        }
        // Items fill rows left to right. Example: with 2 headers and 3 columns, position 9 is item
        // 7 in row 2, at headersHeight + 2 * (itemHeight + spacing).
        int row = (position - headers.size()) / numColumns;
        return headersHeight() + row * (itemHeight + verticalSpacing);
    }

    private int positionHeight(int position) {
        if (position < headers.size()) {
            return measureRow(headers.get(position).view, getWidth() - getPaddingLeft() - getPaddingRight());
        }
        return itemHeight;
    }

    private int contentHeight() {
        int items = super.getCount();
        int rows = (items + numColumns - 1) / numColumns;
        // Rows are rounded up, and the gap after the last row is taken off. Example: 7 items in 3
        // columns make 3 rows.
        return headersHeight() + rows * (itemHeight + verticalSpacing) - (rows > 0 || !headers.isEmpty() ? verticalSpacing : 0);
    }

    private int viewportHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void clampScroll() {
        // The largest offset puts the bottom of the content at the bottom of the viewport. Content
        // shorter than the viewport allows only 0.
        int max = Math.max(0, contentHeight() - viewportHeight());
        if (scrollOffset > max) {
            scrollOffset = max;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    @Override
    protected void scrollToPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        measureItemHeight();
        int top = positionTop(position);
        int bottom = top + positionHeight(position);
        int viewport = viewportHeight();
        // The offset moves only when the position intrudes into a preview margin. Its top is
        // brought down to previewTopLength, or its bottom up to previewBottomLength above the
        // viewport bottom. Example: viewport 600, bottom margin 100 and an item bottom at 750 with
        // offset 0 give offset 250.
        if (top - scrollOffset < previewTopLength) {
            scrollOffset = top - previewTopLength;
        } else if (bottom - scrollOffset > viewport - previewBottomLength) {
            scrollOffset = bottom - (viewport - previewBottomLength);
        }
        // Clamping lets the first and last rows sit inside the margins at the ends of the list.
        clampScroll();
    }

    /**
     * Items share the height of the first item.
     */
    private void measureItemHeight() {
        if (adapter == null || adapter.getCount() == 0) {
            itemHeight = 0;
            return;
        }
        // The value is cached, but placeChildren clears it first, so each layout measures again.
        if (itemHeight > 0) {
            return;
        }
        // A probe view for item 0 is built without convertView, measured at the column width, then
        // handed to recycle.
        View probe = super.obtainView(0, null);
        itemHeight = measureRow(probe, getColumnWidthInt());
        recycle(0, probe);
    }

    @Override
    protected void placeChildren() {
        // Cleared so the item height follows changes to the adapter.
        itemHeight = 0;
        measureItemHeight();
        clampScroll();
        int count = getCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int colWidth = getColumnWidthInt();
        int viewport = viewportHeight();
        int first = -1;
        // Walks from position 0, skipping rows wholly above the viewport and stopping at the first
        // one that starts at or below its bottom.
        for (int position = 0; position < count; position++) {
            int top = positionTop(position) - scrollOffset;
            int height = positionHeight(position);
            if (top + height <= 0) {
                continue;
            }
            if (top >= viewport) {
                break;
            }
            if (first < 0) {
                first = position;
            }
            View child = addChildFor(position);
            child.setSelected(position == selectedPosition);
            int left = getPaddingLeft();
            int childWidth = width;
            // Items get the column's slot and exactly itemHeight. Headers span the full padded
            // width at their own height.
            if (position >= getHeaderViewsCount()) {
                int column = (position - getHeaderViewsCount()) % numColumns;
                left += column * (colWidth + horizontalSpacing);
                childWidth = colWidth;
                child.measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            } else {
                measureRow(child, width);
            }
            int childTop = getPaddingTop() + top;
            child.layout(left, childTop, left + childWidth, childTop + child.getMeasuredHeight());
        }
        // Stays 0 when nothing is visible.
        firstPosition = first < 0 ? 0 : first;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Reports only when the first visible position or the child count has changed since the
        // last report.
        if (onScrollListener != null && (lastFirst != firstPosition || lastVisible != getChildCount())) {
            lastFirst = firstPosition;
            lastVisible = getChildCount();
            onScrollListener.onScroll(this, firstPosition, getChildCount(), getCount());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes as given, whatever the mode.
        setMeasuredDimension(width, height);
    }

    /**
     * Headers are one row each; items move by one in a row and by numColumns between rows. With
     * ignoreEdge, left and right run on across the row ends.
     */
    @Override
    protected int findNextPosition(int position, int keyCode) {
        int headerCount = getHeaderViewsCount();
        int count = getCount();
        int next = INVALID_POSITION;
        int step = 1;
        // Headers move only up or down, one position at a time.
        if (position < headerCount) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                next = position + 1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                next = position - 1;
                step = -1;
            }
        } else {
            int index = position - headerCount;
            int column = index % numColumns;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down goes to the same column in the next row. If that row is too short, it
                    // goes to the last item, provided a later row exists. Example: 3 columns, 7
                    // items, index 5: index 8 is past the end, row 1 is before row 2, so the last
                    // item is chosen.
                    if (index + numColumns < count - headerCount) {
                        next = position + numColumns;
                    } else if ((index / numColumns) < (count - headerCount - 1) / numColumns) {
                        next = count - 1;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from the first item row goes to the last header. With no headers that
                    // gives -1, which is rejected below.
                    next = index >= numColumns ? position - numColumns : headerCount - 1;
                    step = -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left stops at column 0 unless isIgnoreEdge is true, which lets it reach the
                    // end of the previous row.
                    if (column > 0 || (isIgnoreEdge() && index > 0)) {
                        next = position - 1;
                    }
                    step = -1;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (column < numColumns - 1 || isIgnoreEdge()) {
                        next = position + 1;
                    }
                    break;
                default:
                    break;
            }
        }
        // A target outside 0 to count - 1 means there is nowhere to move.
        if (next < 0 || next >= count) {
            return INVALID_POSITION;
        }
        // An unselectable target goes to findSelectable with the direction of travel: -1 for up
        // and left, 1 otherwise.
        return isSelectable(next) ? next : findSelectable(next, step);
    }

    /**
     * Subclasses return true to let left and right run across the row ends.
     */
    protected boolean isIgnoreEdge() {
        return false;
    }
}
