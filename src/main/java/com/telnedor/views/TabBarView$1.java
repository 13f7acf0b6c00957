/*
 * Focus listener for each tab's TextView. Gaining focus gives the tab the active color and, when a
 * listener is set, reports the tab's position and stores it as selected. Losing focus restores the
 * inactive color and reapplies the stored selection.
 */
package com.telnedor.views;

import android.view.View;
import android.widget.TextView;

class TabBarView$1
  implements View.OnFocusChangeListener
{
  final TabBarView tabBar;

  TabBarView$1(TabBarView tabBar)
  {
    this.tabBar = tabBar;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      ((TextView)view).setTextColor(this.tabBar.getResources().getColor(R.color.colorTitleTxtActive));
      if (this.tabBar.selectChangeListener != null)
      {
        this.tabBar.selectChangeListener.onTabSelected(this.tabBar.tabViews.indexOf(view));
        // selectedIndex changes only when a listener is registered; indexOf gives -1 for a view
        // not in tabViews.
        this.tabBar.selectedIndex = this.tabBar.tabViews.indexOf(view);
      }
    }
    else
    {
      ((TextView)view).setTextColor(this.tabBar.getResources().getColor(R.color.colorTitleTxtUnactive));
      this.tabBar.setSelectedIndex(this.tabBar.selectedIndex);
    }
  }
}
