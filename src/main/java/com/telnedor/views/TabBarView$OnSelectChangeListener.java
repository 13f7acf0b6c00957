package com.telnedor.views;

/**
 * Callback that TabBarView calls with the index of a focused or clicked tab.
 */
public abstract interface TabBarView$OnSelectChangeListener
{
  public abstract void onTabSelected(int position);
}
