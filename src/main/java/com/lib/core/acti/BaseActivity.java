package com.lib.core.acti;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityDelegate;

/**
 * Activity base of the host library (com.lib.core). A subclass sets up its views in onInit(),
 * called at the end of onCreate. A plug-in may give the activity a callback (pluginCallback) while
 * it is created; the callback is attached once onCreate has run and released when the activity is
 * destroyed.
 */
public class BaseActivity extends Activity {

    protected ActivityDelegate<?> pluginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (pluginCallback != null) {
            pluginCallback.attach(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (pluginCallback != null) {
            pluginCallback.release();
        }
        super.onDestroy();
    }

    public void onInit() {
    }
}
