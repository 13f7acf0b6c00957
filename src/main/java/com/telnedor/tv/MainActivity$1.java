/*
 * Keeps the tab bar in step with page swipes. When the pager settles on a page, the pager is made
 * focusable and the tab with the same index is selected.
 */
package com.telnedor.tv;

import android.support.v4.view.ViewPager;

class MainActivity$1 implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainActivity$1(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pager.setFocusable(true);
		activity.tabBar.setSelectedIndex(position);
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
}
