/*
 * Runnable that opens MainActivity and then finishes the splash activity, so pressing Back from
 * the main screen does not return to it.
 */
package com.telnedor.tv;

import android.content.Intent;

class SplashActivity$2 implements Runnable {
    final com.telnedor.tv.SplashActivity activity;
    SplashActivity$2(com.telnedor.tv.SplashActivity splashActivity) {
        super();
        this.activity = splashActivity;
    }
    
    @Override
    public void run() {
        Intent intent = new Intent(this.activity, com.telnedor.tv.MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
