/*
 * A focus grid that stops the right key at the last item. When focus enters with the right key and
 * the grid sits at its top, it moves the selection and the focus manager's focused view onto item
 * 0. To do that it climbs the view tree to the enclosing FocusManagerLayout and narrows the first
 * child to a FocusTarget before handing it over.
 */
package com.lib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.telvino.lib.uisdk.widget.FocusGridView;
import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import unnamed.FocusTarget;

/**
 * 描述: 焦点纠正gridview<br>
 */
public class CorrectFocusGridView extends FocusGridView{
	private FocusTarget focusableChild;
	public CorrectFocusGridView(Context context) {
		super(context);
	}
	
	public CorrectFocusGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CorrectFocusGridView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Right on the last item is consumed: with 5 items, selection 4 returns true and the key
		// stops here.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getCount() - 1 == getSelectedItemPosition()) {
			return true;
		}
		return super.handleKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same rule, applied only once the items fill at least one row; 3 items in 4 columns
		// pass right on to the superclass.
		if (getCount() >= getNumColumns() && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && getCount() - 1 == getSelectedItemPosition()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void notifyFocusChanged(boolean gainFocus, int keyCode) {
		super.notifyFocusChanged(gainFocus, keyCode);
		// When focus arrives by the right key with the grid scrolled to the top, the selection
		// and the focus manager are forced onto the first item.
		if(getFirstVisiblePosition() == 0 && gainFocus && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			View child = getChildAt(0);
			// A top equal to the top padding means the first row is fully in view, not partly
			// scrolled off.
			if(child != null && child.getTop() == getPaddingTop()){
				 setSelectedPositionInt(0);
	             setNextSelectedPositionInt(0);
	             FocusManagerLayout manager = getFocusManagerLayout();
	             manager.setFocusedView(resolveFocusView(child), FOCUS_DOWN);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	public FocusManagerLayout getFocusManagerLayout() {
		ViewParent parent = getParent();
		// Walks up the parents and returns null on reaching the root without finding a
		// FocusManagerLayout.
		while (!(parent instanceof FocusManagerLayout)) {
			if (parent == null) return null;
			parent = parent.getParent();
		}
		return parent instanceof FocusManagerLayout ? (FocusManagerLayout) parent : null;
	}
	
	protected View resolveFocusView(View child) {
        if (child == null) {
            return null;
        }
        // Groups and non-FocusTarget views are searched for a focusable descendant, which is
        // returned only if it is a FocusTarget; a view that is a FocusTarget and not a group is
        // returned as it is.
        if (child instanceof ViewGroup || !(child instanceof FocusTarget)) {
        	focusableChild = null;
            View focusView = findFocusableChild(child);
            if(focusView == null && focusableChild != null) {
                focusView = (View) focusableChild;
            }
            return focusView instanceof FocusTarget ? focusView : null;
        }
        return child;
    }
}
