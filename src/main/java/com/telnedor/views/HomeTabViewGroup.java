package com.telnedor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class HomeTabViewGroup
  extends RelativeLayout
{
  public HomeTabViewGroup(Context context)
  {
    super(context);
  }
  
  public HomeTabViewGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public HomeTabViewGroup(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
  {
    int start = 0;
    int end = -1;
    View focused = getRootView().findFocus();
    // Only FOCUS_LEFT and FOCUS_RIGHT get custom handling, and only when something
    // already has focus to line up against.
    if ((focused != null) && ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT)))
    {
      int childCount = getChildCount();
      int step;
      if (direction == View.FOCUS_LEFT)
      {
        // Moving left scans from the last child back to index 0. With no children, start and end
        // are both -1, so the loop is skipped.
        childCount--;
        start = childCount;
        step = -1;
      }
      else if (direction == View.FOCUS_RIGHT)
      {
        end = childCount;
        step = 1;
      }
      else
      {
        step = 1;
      }
      // Hand focus to the first child (from the side focus enters) that vertically
      // overlaps the focused view by at least half of the smaller height.
      for (; start != end; start += step)
      {
        View child = getChildAt(start);
        // Example: heights 40 and 100 give a threshold of 40/2 = 20, so both edges must overlap by
        // at least 20 px.
        if ((focused.getBottom() - child.getTop() >= Math.min(focused.getHeight(), child.getHeight()) / 2) && (child.getBottom() - focused.getTop() >= Math.min(focused.getHeight(), child.getHeight()) / 2) && (child.requestFocus(direction, previouslyFocusedRect)))
        {
          return true;
        }
      }
    }
    // Used for vertical moves, when nothing is focused, or when no overlapping child accepted
    // focus.
    return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
  }
}
