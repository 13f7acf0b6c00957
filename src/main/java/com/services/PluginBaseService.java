/*
 * Base service that stops itself when a "com.plugin.action.CLOSE_SERVICE" broadcast arrives. The
 * receiver is registered in onCreate and removed in onDestroy, and closeService runs the
 * onServiceClosing hook before stopSelf. Start requests return START_NOT_STICKY, so the system
 * does not recreate a killed service unless start requests are still pending.
 */
package com.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.Logger;

public abstract class PluginBaseService extends Service {

    private String tag = getClass().getSimpleName();
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.plugin.action.CLOSE_SERVICE".equals(intent.getAction())) {
                closeService();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.plugin.action.CLOSE_SERVICE");
        registerReceiver(closeReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the superclass teardown, which matches its registration
        // in onCreate.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * Does nothing by default; subclasses override it to release resources before stopSelf.
     */
    protected void onServiceClosing() {}

    protected void closeService() {
        Logger.debug(tag, "--> stopService");
        onServiceClosing();
        stopSelf();
    }
}
