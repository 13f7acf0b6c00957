package com.telnedor.views;

import com.telnedor.tv.bean.HomeItemData;

/**
 * Getter and setter pair for the HomeItemData bound to an implementing view.
 */
public abstract interface ViewDataLoader
{
  public abstract HomeItemData getItemData();
  
  public abstract void setItemData(HomeItemData data);
}
