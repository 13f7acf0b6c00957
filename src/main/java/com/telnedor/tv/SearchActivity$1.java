/*
 * Handler that searches with the activity's current query when message 0 arrives. The key handlers
 * post that message with a delay to debounce typing.
 */
package com.telnedor.tv;

import android.os.Handler;
import android.os.Message;

class SearchActivity$1 extends Handler {
    final SearchActivity activity;

    SearchActivity$1(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.search(activity.query);

                break;
            default:
                break;
        }
    }
}
