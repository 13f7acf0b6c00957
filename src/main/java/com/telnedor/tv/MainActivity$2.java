/*
 * Turns a tab selection into a page change by scrolling the pager to the page with the same index,
 * then marks that tab as selected.
 */
package com.telnedor.tv;

import com.telnedor.views.TabBarView;

class MainActivity$2 implements TabBarView.OnSelectChangeListener {
	final MainActivity activity;

	MainActivity$2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		// Only indexes 0 to 4 move the pager, but any index still reaches the tab bar update
		// below.
		if (index == 0) {
			activity.viewPager.setCurrentItem(0, true);
		} else if (index == 1) {
			activity.viewPager.setCurrentItem(1, true);
		} else if (index == 2) {
			activity.viewPager.setCurrentItem(2, true);
		} else if (index == 3) {
			activity.viewPager.setCurrentItem(3, true);
		} else if (index == 4) {
			activity.viewPager.setCurrentItem(4, true);
		}

		activity.tabBar.setSelectedIndex(index);
	}
}
