package com.bi.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 广播方式上传日志
 */
public class BIBroadcastService extends BroadcastReceiver{
    private final static String TAG="BIBroadcastService";
    /**
     * Action
     */
    private final static String ACTION_UPLOAD_LOG = "com.helios.middleware.bi.action.UPLOADLOG";
    /**
     * 上传的logUrl
     */
    private final static String KEY_LOG_URL = "LogUrl";

    private final static String KEY_STRATEGY = "Strategy";
    private final static String KEY_LOG_STRING = "LogString";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constant means a null action fails the match instead of throwing.
        if (ACTION_UPLOAD_LOG.equals(action)) {
            String url = intent.getStringExtra(KEY_LOG_URL);
            // A missing Strategy extra defaults to 0. The received value goes into postBi's
            // priority slot, with strategy fixed at 0 and output at 1.
            int strategy = intent.getIntExtra(KEY_STRATEGY, 0);
            String content = intent.getStringExtra(KEY_LOG_STRING);
            Log.d(TAG, "BIReceiver－－－》logUrl : " + url + " strategy : " + strategy);
            BIFacade.postBi(url, strategy, 0, 1, content);

        }
    }
}
