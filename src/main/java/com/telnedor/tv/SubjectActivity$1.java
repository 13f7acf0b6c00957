/*
 * Updates the position counter whenever the grid's selected child changes. It shows the one-based
 * index in a colored font over the adapter's total item count.
 */
package com.telnedor.tv;

import android.text.Html;

import com.telnedor.widget.scroll.OnChildSelectedListener;

class SubjectActivity$1
  implements OnChildSelectedListener
{
  final SubjectActivity activity;

  SubjectActivity$1(SubjectActivity subjectActivity)
  {
    this.activity = subjectActivity;
  }
  
  @Override
  public final void onChildSelected(int position)
  {
    // A negative position clamps to 0, so -1 shows as 1, and position 4 shows as 5.
    int current = (position < 0 ? 0 : position) + 1;
    this.activity.currentSelect.setText(Html.fromHtml("<font color=#dbe0ed>" + current + "</font>/" + this.activity.adapter.getItemCount()));
  }
}
