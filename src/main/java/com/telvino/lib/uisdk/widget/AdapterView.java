package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.BaseFocusDrawer;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.FocusUtils;

/**
 * The adapter half of the focus lists: it holds the adapter, the selected position and the
 * listeners, moves the selection with the D-pad keys that pass through it, and reports the
 * selected child to FocusManagerLayout, which draws the focus frame on it. Subclasses lay the
 * children out and say where each key moves the selection.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup implements FocusTarget {

    public static final int INVALID_POSITION = -1;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    protected T adapter;
    protected int firstPosition = 0;
    protected int selectedPosition = INVALID_POSITION;
    protected int nextSelectedPosition = INVALID_POSITION;
    private int reportedPosition = INVALID_POSITION;
    protected boolean disableParentFocusSearch = false;
    private boolean inLayout = false;

    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Item views taken off the screen, by view type, handed back to the adapter as convertView.
     */
    private final SparseArray<ArrayList<View>> recycled = new SparseArray<ArrayList<View>>();

    /**
     * The children of the last layout by position, while a new layout runs.
     */
    private final SparseArray<View> active = new SparseArray<View>();

    /**
     * The view type each view was made for by the adapter.
     */
    private final WeakHashMap<View, Integer> viewTypes = new WeakHashMap<View, Integer>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (selectedPosition >= getCount()) {
                selectedPosition = getCount() - 1;
                nextSelectedPosition = selectedPosition;
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public AdapterView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        recycled.clear();
        removeAllViewsInLayout();
        firstPosition = 0;
        selectedPosition = INVALID_POSITION;
        reportedPosition = INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        nextSelectedPosition = findSelectable(0, 1);
        requestLayout();
        invalidate();
    }

    /**
     * Items of the adapter; lists with header views add them in front.
     */
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public Object getItemAtPosition(int position) {
        return adapter == null || position < 0 || position >= adapter.getCount() ? null : adapter.getItem(position);
    }

    public long getItemIdAtPosition(int position) {
        return adapter == null || position < 0 || position >= adapter.getCount() ? INVALID_POSITION : adapter.getItemId(position);
    }

    /**
     * The view for a position, made by the adapter from convertView or a recycled view; lists
     * answer their header views here.
     */
    protected View obtainView(int position, View convertView) {
        int type = adapter.getItemViewType(position);
        if (convertView == null) {
            ArrayList<View> scrap = type < 0 ? null : recycled.get(type);
            convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        }
        View view = adapter.getView(position, convertView, this);
        viewTypes.put(view, type);
        return view;
    }

    private boolean isSameType(int position, View view) {
        Integer type = view == null ? null : viewTypes.get(view);
        int adapterPosition = toAdapterPosition(position);
        return type == null || adapterPosition < 0 || adapterPosition >= adapter.getCount()
                || adapter.getItemViewType(adapterPosition) == type;
    }

    protected void recycle(int adapterPosition, View view) {
        if (adapter != null && adapterPosition >= 0 && adapterPosition < adapter.getCount()) {
            Integer known = viewTypes.get(view);
            int type = known != null ? known : adapter.getItemViewType(adapterPosition);
            if (type >= 0) {
                ArrayList<View> scrap = recycled.get(type);
                if (scrap == null) {
                    scrap = new ArrayList<View>();
                    recycled.put(type, scrap);
                }
                scrap.add(view);
            }
        }
    }

    /**
     * Detaches the children for a new layout, keeping each by its position so that a position
     * still on screen gets its view back, focus and all, while its view type is unchanged.
     */
    protected void detachChildren() {
        active.clear();
        for (int i = 0; i < getChildCount(); i++) {
            active.put(firstPosition + i, getChildAt(i));
        }
        detachAllViewsFromParent();
    }

    /**
     * Puts the view for position in as the next child, the one it had before if it is still there
     * and of the same view type.
     */
    protected View addChildFor(int position) {
        View old = active.get(position);
        active.remove(position);
        View child = obtainView(position, isSameType(position, old) ? old : null);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        if (child == old) {
            attachViewToParent(child, -1, lp);
        } else {
            if (old != null) {
                active.put(position, old);
            }
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addViewInLayout(child, -1, lp, true);
        }
        return child;
    }

    /**
     * Removes the detached children that did not come back; the focused child has moved on before.
     */
    protected void removeUnusedChildren() {
        for (int i = 0; i < active.size(); i++) {
            View view = active.valueAt(i);
            removeDetachedView(view, false);
            recycle(toAdapterPosition(active.keyAt(i)), view);
        }
        active.clear();
    }

    protected int toAdapterPosition(int position) {
        return position;
    }

    protected boolean isSelectable(int position) {
        return position >= 0 && position < getCount();
    }

    /**
     * The first selectable position from start, stepping by step; INVALID_POSITION if none.
     */
    protected int findSelectable(int start, int step) {
        for (int p = start; p >= 0 && p < getCount(); p += step) {
            if (isSelectable(p)) {
                return p;
            }
        }
        return INVALID_POSITION;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public View getSelectedView() {
        if (selectedPosition < firstPosition) {
            return null;
        }
        return getChildAt(selectedPosition - firstPosition);
    }

    /**
     * What FocusManagerLayout draws the focus frame on.
     */
    public View getFocusedView() {
        return getSelectedView();
    }

    public void setSelection(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        selectPosition(position);
    }

    /**
     * The selection never rests on a position that cannot be selected (a header added as not
     * selectable): it goes on to the next one that can.
     */
    public void setSelectedPositionInt(int position) {
        selectedPosition = isSelectable(position) ? position : findSelectable(position, 1);
    }

    public void setNextSelectedPositionInt(int position) {
        nextSelectedPosition = isSelectable(position) ? position : findSelectable(position, 1);
    }

    /**
     * Selects a position: it is scrolled into view, laid out, reported to the listener, and the
     * selected child takes focus when this view holds it.
     */
    protected void selectPosition(int position) {
        nextSelectedPosition = position;
        selectedPosition = position;
        if (getWidth() > 0 && getHeight() > 0 && !inLayout) {
            scrollToPosition(position);
            layoutChildren();
            focusSelectedChild(View.FOCUS_DOWN);
            invalidate();
        } else {
            requestLayout();
        }
    }

    protected void focusSelectedChild(int direction) {
        View selected = getSelectedView();
        if (selected != null && hasFocus() && !selected.hasFocus() && selected.isFocusable()) {
            selected.requestFocus(direction);
        }
    }

    /**
     * Reports the selection once it has a view; called at the end of each layout.
     */
    protected void reportSelection() {
        if (selectedPosition == reportedPosition) {
            return;
        }
        if (selectedPosition == INVALID_POSITION) {
            reportedPosition = INVALID_POSITION;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onNothingSelected(this);
            }
            return;
        }
        View view = getSelectedView();
        if (view == null) {
            return;
        }
        reportedPosition = selectedPosition;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, view, selectedPosition, getItemIdAtPosition(toAdapterPosition(selectedPosition)));
        }
    }

    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * When set, a direction key at the edge is consumed, so focus never leaves for the parent.
     */
    public void setDisableParentFocusSearch(boolean disable) {
        this.disableParentFocusSearch = disable;
    }

    /**
     * The position a direction key moves the selection to, or INVALID_POSITION at the edge.
     */
    protected abstract int findNextPosition(int position, int keyCode);

    /**
     * Moves the scroll so that position is on screen.
     */
    protected abstract void scrollToPosition(int position);

    /**
     * Places the views of the visible positions (through addChildFor) for the current scroll and
     * sets firstPosition.
     */
    protected abstract void placeChildren();

    /**
     * Lays the visible children out for the current scroll; the focus stays on the selected child
     * and the selection is reported.
     */
    protected void layoutChildren() {
        inLayout = true;
        try {
            boolean hadFocusInside = getFocusedChild() != null;
            detachChildren();
            placeChildren();
            if (hadFocusInside || isFocused()) {
                focusSelectedChild(View.FOCUS_DOWN);
            }
            removeUnusedChildren();
        } finally {
            inLayout = false;
        }
        reportSelection();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (selectedPosition == INVALID_POSITION || selectedPosition >= getCount()) {
            selectedPosition = nextSelectedPosition < getCount() ? nextSelectedPosition : INVALID_POSITION;
        }
        if (nextSelectedPosition != selectedPosition && nextSelectedPosition != INVALID_POSITION && nextSelectedPosition < getCount()) {
            selectedPosition = nextSelectedPosition;
        }
        if (selectedPosition != INVALID_POSITION) {
            scrollToPosition(selectedPosition);
        }
        layoutChildren();
    }

    /**
     * D-pad keys move the selection, enter or centre is taken here and clicks on release.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (adapter == null || getCount() == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            return selectedPosition != INVALID_POSITION;
        }
        int direction = FocusUtils.keyCodeToDirection(keyCode);
        if (direction == -1) {
            return false;
        }
        int from = selectedPosition == INVALID_POSITION ? findSelectable(0, 1) : selectedPosition;
        int next = findNextPosition(from, keyCode);
        if (next != INVALID_POSITION && next != selectedPosition) {
            selectPosition(next);
            return true;
        }
        return disableParentFocusSearch;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && selectedPosition != INVALID_POSITION) {
            View view = getSelectedView();
            return performItemClick(view, selectedPosition, getItemIdAtPosition(toAdapterPosition(selectedPosition)));
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(event.getKeyCode(), event)) {
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && onKeyUp(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * FocusManagerLayout tells the list when the focus comes into it or leaves it, with the key
     * that moved it (0 when no key did).
     */
    public void notifyFocusChanged(boolean gainFocus, int keyCode) {
        if (gainFocus && !isSelectable(selectedPosition)) {
            int first = findSelectable(0, 1);
            if (first != INVALID_POSITION) {
                selectPosition(first);
            }
        }
        invalidate();
    }

    /**
     * A child that takes focus from another child of the list becomes the selection; focus that
     * comes in from outside leaves the selection as it was.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        boolean inside = getFocusedChild() != null;
        super.requestChildFocus(child, focused);
        if (inLayout || !inside) {
            return;
        }
        int index = indexOfChild(child);
        if (index >= 0 && firstPosition + index != selectedPosition && isSelectable(firstPosition + index)) {
            selectPosition(firstPosition + index);
        }
    }

    @Override
    public FocusParams getFocusParams() {
        return null;
    }

    @Override
    public Rect getItemRect() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return rect;
    }

    @Override
    public Rect getPaddingRect() {
        return null;
    }

    /**
     * The frame goes on the items, never on the list itself.
     */
    @Override
    public boolean isFocusClipped() {
        return true;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer drawer, FocusItem focusItem) {
    }

    @Override
    public boolean isFocusEnabled() {
        return true;
    }
}
