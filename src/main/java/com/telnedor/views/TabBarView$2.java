/*
 * Click handler that reports a tab's position to the selection listener and stores it as the
 * selected index; with no listener set, the click does nothing.
 */
package com.telnedor.views;

import android.view.View;

class TabBarView$2
  implements View.OnClickListener
{
  final TabBarView tabBar;

  TabBarView$2(TabBarView tabBar)
  {
    this.tabBar = tabBar;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.tabBar.selectChangeListener != null)
    {
      this.tabBar.selectChangeListener.onTabSelected(this.tabBar.tabViews.indexOf(view));
      this.tabBar.selectedIndex = this.tabBar.tabViews.indexOf(view);
    }
  }
}
