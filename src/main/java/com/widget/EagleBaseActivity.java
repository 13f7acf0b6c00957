/*
 * Base activity that tells the shared LifecycleDispatcher about every pause and resume, each time
 * after the platform callback has run; onInit does nothing.
 */
package com.widget;

import com.lib.core.acti.BaseActivity;

import unnamed.LifecycleDispatcher;

public class EagleBaseActivity extends BaseActivity {

    @Override
    public void onInit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleDispatcher.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleDispatcher.getInstance().onResume();
    }
}
