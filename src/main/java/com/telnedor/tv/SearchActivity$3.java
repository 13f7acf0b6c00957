/*
 * Handles the backspace and clear-all keys by editing the shared query and its on-screen echo.
 */
package com.telnedor.tv;

import android.view.View;

class SearchActivity$3 implements android.view.View.OnClickListener {
    final SearchActivity activity;

    SearchActivity$3(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backspace:
                // Backspace on an empty query does nothing. Otherwise it drops the last character,
                // so "ab" becomes "a" and is shown as "a _".
                if (activity.query != null && activity.query.length() > 0) {
                    activity.query = activity.query.substring(0, activity.query.length() - 1);
                    activity.inputText.setText((new StringBuilder()).append(activity.query).append(" _").toString());
                    // A search is rescheduled only while text remains. An emptied query blanks the
                    // input instead of showing a lone cursor.
                    if (activity.query.length() > 0) {
                        activity.handler.removeMessages(0);
                        activity.handler.sendEmptyMessageDelayed(0, 200L);
                    } else {
                        activity.inputText.setText("");
                    }
                }
                break;
            // Clear all empties the query and the input without scheduling a search.
            case R.id.clear_all:
                activity.query = "";
                activity.inputText.setText(activity.query);
                break;
            default:
                break;
        }
    }
}
