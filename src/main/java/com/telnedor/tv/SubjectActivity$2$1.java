/*
 * One-shot focus helper for the grid. The listener runs on every global layout, but the shared
 * hasFocused flag makes every call after the first skip the focus request.
 */
package com.telnedor.tv;

import android.view.ViewTreeObserver;

class SubjectActivity$2$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final SubjectActivity$2 callback;

  SubjectActivity$2$1(SubjectActivity$2 callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void onGlobalLayout()
  {
    if (!this.callback.activity.hasFocused)
    {
      this.callback.activity.horizontalGridView.requestFocus();
      this.callback.activity.hasFocused = true;
    }
  }
}
