/*
 * Static entry points for in-process callers, each delegating to the BIManager singleton, so they
 * share its settings, sequence counter and storage with clients bound to BIService. init stores
 * the context, registers the helios_bi.db database and its table handlers, and starts scheduling;
 * BIService.onCreate makes the same call before any bound call can arrive.
 */
package com.bi.server;

import android.content.Context;
import android.os.IBinder;

public class BIFacade {

    public static void init(Context context) {
        BIManager.getInstance().init(context);
    }

    public static void postBi(String url, int priority, int strategy, int output, String content) {
        BIManager.getInstance().postBi(url, priority, strategy, output, content);
    }

    public static void postBeatBi(IBinder binder, String url, int priority, int strategy, int output, long frequency, String content) {
        BIManager.getInstance().postBeatBi(binder, url, priority, strategy, output, frequency, content);
    }

    public static void addHttpHeader(String key, String value) {
        BIManager.getInstance().addHttpHeader(key, value);
    }

    /**
     * Passes key to setAppId on the shared LogSignConfig; no config entry is deleted here.
     */
    public static void removeConfigItem(String key) {
        BIManager.getInstance().getConfig().setAppId(key);
    }

    public static void putExtend(String key, String extendKey, String extendValue) {
        BIManager.getInstance().putExtend(key, extendKey, extendValue);
    }

    public static void removeField(String key, String extendKey) {
        BIManager.getInstance().removeField(key, extendKey);
    }

    public static void deleteKey(String key) {
        BIManager.getInstance().deleteKey(key);
    }

    public static void clearAll() {
        BIManager.getInstance().clearAll();
    }

    public static String getExtend(String key) {
        return BIManager.getInstance().getExtend(key);
    }

    /**
     * Null or empty URLs keep the stored ones, and the two flags are applied crosswise, as
     * described in BIManager.updateConfig.
     */
    public static void updateConfig(boolean logDebug, boolean testMode, String longUrl, String shortUrl) {
        BIManager.getInstance().updateConfig(logDebug, testMode, longUrl, shortUrl);
    }
}
