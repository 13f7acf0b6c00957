/*
 * A horizontal bar of five text tabs (hot, game, other, video, tools) placed at fixed pixel
 * positions. Focusing or clicking a tab reports its index to selectChangeListener and records it
 * in selectedIndex. When a tab loses focus, all tabs are recolored so the selected one stays
 * highlighted. The bar reports the selected tab as its focused rectangle and passes on any focus
 * it receives to that tab.
 */
package com.telnedor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends AbsoluteLayout {
	/**
	 * Horizontal distance between tab origins in pixels. With startOffset 0, the tabs sit at x 0,
	 * 140, 280, 420 and 560.
	 */
	public int itemStride = 140;
	public int spacing = 87;
	private Context context = null;
	ArrayList<TextView> tabViews = new ArrayList<TextView>();
	private int startOffset = 0;
	public int selectedIndex = 0;
	private int tabCount = 0;
	public TabBarView$OnSelectChangeListener selectChangeListener;
	private float scale;

	public TabBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		tabViews.clear();
		initTabs();
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		tabViews.clear();
		initTabs();
	}

	public TabBarView(Context context) {
		super(context);
		this.context = context;
		tabViews.clear();
		initTabs();
	}
	
	private void initTabs() {
		ScreenAdapterHelper.getInstance(context);
		scale = ScreenAdapterHelper.getScale();
		List<String> tabNames = new ArrayList<String>();
		tabNames.add(getResources().getString(R.string.tab_hot));
		tabNames.add(getResources().getString(R.string.tab_game));
		tabNames.add(getResources().getString(R.string.tab_other));
		tabNames.add(getResources().getString(R.string.tab_video));
		tabNames.add(getResources().getString(R.string.tab_tools));
		tabCount = tabNames.size();
		
		for (int i = 0; i < tabNames.size(); i++) {
			TextView tv = new TextView(context);
			LayoutParams tabLayputParam = new LayoutParams(0, 0, 0, 0);
			// Each tab is 116 by 47 pixels, so a stride of 140 leaves a 24 pixel gap between tabs.
			tabLayputParam.x = (itemStride + startOffset) * i;
			tabLayputParam.y = 0;
			tabLayputParam.width = 116;
			tabLayputParam.height = 47;
			tv.setLayoutParams(tabLayputParam);
			tv.setText(tabNames.get(i));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
			tv.setBackgroundResource(R.drawable.tab_item_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setFocusable(true);
			tv.setClickable(true);
			tv.setOnClickListener(clickListener);
			tv.setOnFocusChangeListener(focusListener);
			tabViews.add(tv);
			addView(tv);
		}
	}

	OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				((TextView) v).setTextColor(getResources().getColor(R.color.colorTitleTxtActive));
				// selectedIndex changes only when a listener is set; without one, focus only
				// changes the text color.
				if (selectChangeListener != null) {
					selectChangeListener.onTabSelected(tabViews
							.indexOf(v));
					selectedIndex = tabViews.indexOf(v);
				}
			} else {
				((TextView) v).setTextColor(getResources().getColor(R.color.colorTitleTxtUnactive));
				// Restores the active color on the selected tab, which may be the tab that just
				// lost focus.
				setSelectedIndex(selectedIndex);
			}

		}

	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (selectChangeListener != null) {
				selectChangeListener.onTabSelected(tabViews.indexOf(v));
				selectedIndex = tabViews.indexOf(v);
			}
		}
	};

	/**
	 * There is no range check here, and getFocusedRect and onFocusChanged index tabViews with
	 * selectedIndex, so it must stay within 0 to 4.
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		for (int i = 0; i < tabViews.size(); i++) {

			if (selectedIndex == i) {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.colorTitleTxtActive));
			} else {
				tabViews.get(i).setTextColor(getResources().getColor(R.color.colorTitleTxtUnactive));
			}
		}
	}

	@Override
	public boolean hasFocus() {
		// True while any tab holds focus, so the bar counts as focused when focus is on one of its
		// tabs.
		boolean has = false;
		for (int i = 0; i < this.getChildCount(); i++) {
			has = this.getChildAt(i).hasFocus();
			if (has)
				return true;
		}
		return has;
	}

	@Override
	public void getFocusedRect(Rect r) {
		// Reports the selected tab's bounds, converted into this bar's coordinates, as the bar's
		// focused area.
		tabViews.get(selectedIndex).getDrawingRect(r);
		offsetDescendantRectToMyCoords(tabViews.get(selectedIndex), r);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Passes focus that the bar receives on to the selected tab.
		if (gainFocus)
			tabViews.get(selectedIndex).requestFocus();
	}

}
