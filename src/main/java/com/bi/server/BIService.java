/*
 * Bound service that exposes BIManager over binder IPC. onCreate initializes the manager's storage
 * with the service context, and onBind returns a stub whose methods each forward to the same
 * singleton. Calls arrive on binder threads, so any ordering between clients rests on BIManager's
 * own locking.
 */
package com.bi.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BIService extends Service {
    private final static String TAG = "BIService";


    /**
     * The stub's parameter names shift against BIManager's: strategy, output and type are passed
     * into postBi's priority, strategy and output slots, in that order.
     */
    private IBIService.Stub biBinder = new IBIService.Stub() {

        @Override
        public void postBi(String url, int strategy, int output, int type, String content) {
            Log.d(TAG, "postBI: " + url + " strategy: " + strategy + " output: " + output);
            BIManager.getInstance().postBi(url, strategy, output, type, content);
        }

        @Override
        public void postBeatBi(IBinder binder, String url, int strategy, int output, int type, long frequency, String content) {
            Log.d(TAG, "postBeatBI: " + url + " strategy: " + strategy + " output: " + output);
            // The caller's binder travels with the report so the repeating beat stays tied to that
            // client.
            BIManager.getInstance().postBeatBi(binder, url, strategy, output, type, frequency, content);
        }

        @Override
        public void addHttpHeader(String key, String value) {
            Log.d(TAG, "addHttpHeader");
            BIManager.getInstance().addHttpHeader(key, value);
        }

        @Override
        public void removeConfigItem(String key) {
            // Sets the shared config's app id to key, the same as BIFacade.removeConfigItem.
            BIManager.getInstance().getConfig().setAppId(key);
        }

        @Override
        public void putExtend(String key, String extendKey, String extendValue) {
            BIManager.getInstance().putExtend(key, extendKey, extendValue);
        }

        @Override
        public void removeField(String key, String extendKey) {
            BIManager.getInstance().removeField(key, extendKey);
        }

        @Override
        public void deleteKey(String key) {
            BIManager.getInstance().deleteKey(key);
        }

        @Override
        public String getExtend(String key) {
            return BIManager.getInstance().getExtend(key);
        }

        @Override
        public void clearAll() {
            BIManager.getInstance().clearAll();
        }

        @Override
        public void updateConfig(boolean logDebug, boolean testMode, String longUrl, String shortUrl) {
            BIManager.getInstance().updateConfig(logDebug, testMode, longUrl, shortUrl);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework calls onCreate before onBind, so storage is registered before the stub's
        // first call can run.
        BIManager.getInstance().init(this);
        Log.v(TAG, "BIService on create");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "BIService onBind");
        return biBinder;
    }
}
