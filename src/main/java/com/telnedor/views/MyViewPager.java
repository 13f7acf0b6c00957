/*
 * ViewPager whose page-change animation runs for a fixed duration. Each constructor calls
 * initScroller, which uses reflection to swap the pager's internal scroller for a
 * MyViewPager$ScrollerCustomDuration built with ViewPager's own interpolator. The four remaining
 * overrides forward straight to ViewPager.
 */
package com.telnedor.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class MyViewPager
  extends ViewPager
{
  private final Rect bounds = new Rect();
  /**
   * Stays null if the reflection in initScroller fails.
   */
  private MyViewPager$ScrollerCustomDuration scroller = null;
  
  public MyViewPager(Context context)
  {
    super(context);
    initScroller();
  }
  
  public MyViewPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initScroller();
  }
  
  private boolean ready = false;
  
  // Replaces ViewPager's private scroller with one that uses a fixed scroll duration.
  private void initScroller()
  {
    try
    {
      // mScroller and sInterpolator are private ViewPager fields, so they are looked up by name
      // and made accessible. If either name is absent, getDeclaredField throws
      // NoSuchFieldException, and the catch below leaves the stock scroller in place.
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
      interpolatorField.setAccessible(true);
      // sInterpolator is static, hence get(null); reusing it keeps ViewPager's easing curve, so
      // only the timing changes.
      this.scroller = new MyViewPager$ScrollerCustomDuration(this, getContext(),
              (Interpolator)interpolatorField.get(null));
      scrollerField.set(this, this.scroller);
    }
    catch (Exception e)
    {
      // A reflection failure is only logged, and the pager keeps its default scroll speed;
      // String.valueOf turns a null message into "null".
      Log.e("MyPager", String.valueOf(e.getMessage()), e);
    }
  }
  
  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
  {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void requestChildFocus(View child, View focused)
  {
    super.requestChildFocus(child, focused);
  }
}
