/*
 * Appends a tapped key's text to the query and echoes it with a trailing cursor. It then restarts
 * a 200 ms timer, so a single search follows the last tap.
 */
package com.telnedor.tv;

import android.view.View;
import android.widget.TextView;

class SearchActivity$2 implements android.view.View.OnClickListener {
    final SearchActivity activity;

    SearchActivity$2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.query = activity.query + ((TextView) v).getText();
        // Past 50 characters the query restarts from the tapped key alone, so 50 characters plus
        // "a" becomes "a".
        if (activity.query != null && activity.query.length() > 50)
            activity.query = "" + ((TextView) v).getText();
        activity.inputText.setText((new StringBuilder()).append(activity.query).append(" _").toString());
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 200L);
    }
}
