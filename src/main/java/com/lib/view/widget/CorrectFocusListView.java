/*
 * A focus list that, on gaining focus inside a FocusManagerLayout, focuses its current selection
 * before the superclass handles the focus change. It also keeps a last-selected view that callers
 * set, read and clear through its accessors.
 */
package com.lib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.telvino.lib.uisdk.widget.FocusListView;
import com.telvino.lib.uisdk.widget.FocusManagerLayout;

/**
 * 描述: 焦点纠正的listview <br>
 */
public class CorrectFocusListView extends FocusListView {
	/**
	 * This class touches the field only in the three accessors.
	 */
	private View lastSelectedView;

	public CorrectFocusListView(Context context) {
		super(context);
	}

	public CorrectFocusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CorrectFocusListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void notifyFocusChanged(boolean gainFocus, int keyCode) {
		// focusSelection(keyCode) runs before the superclass handles the gain, and only inside a
		// FocusManagerLayout with the selection past the header views.
		if (gainFocus) {
			FocusManagerLayout manager = getFocusManagerLayout();
			int pos = getSelectedItemPosition();
			// Header rows are skipped: with one header, a selection at position 0 is that header
			// and focusSelection is not called.
			if (manager != null && pos >= getHeaderViewsCount()) {
				focusSelection(keyCode);
			}
		}
		super.notifyFocusChanged(gainFocus, keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	public void clearLastSelectedView() {
		lastSelectedView = null;
	}

	public View getLastSelectedView() {
		return lastSelectedView;
	}

	public FocusManagerLayout getFocusManagerLayout() {
		ViewParent parent = getParent();
		// Stops at the first FocusManagerLayout ancestor, or returns null at the root.
		while (!(parent instanceof FocusManagerLayout)) {
			if (parent == null) return null;
			parent = parent.getParent();
		}
		return parent instanceof FocusManagerLayout ? (FocusManagerLayout) parent : null;
	}

	public void setLastSelectedView(View lastSelectedView) {
		this.lastSelectedView = lastSelectedView;
	}

}
