/*
 * Scroller that ViewPager's page animations run through, so that every page scroll takes the same
 * fixed time, whatever the pager asks for.
 */
package com.telnedor.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MyViewPager$ScrollerCustomDuration
        extends Scroller
{
  final MyViewPager pager;
  /**
   * Length of each scroll animation in milliseconds, passed to Scroller in place of the requested
   * duration.
   */
  private int duration = 450;
  private double scrollFactor = 2.2D;
  
  public MyViewPager$ScrollerCustomDuration(MyViewPager pager, Context context, Interpolator interpolator)
  {
    super(context, interpolator);
    this.pager = pager;
  }
  
  // Ignores the requested duration and always scrolls with the fixed one.
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration)
  {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
}
