package com.telnedor.tv;

import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

class SpeedTestActivity$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final com.telnedor.tv.SpeedTestActivity activity;
    SpeedTestActivity$3(com.telnedor.tv.SpeedTestActivity speedTestActivity) {
        super();
        this.activity = speedTestActivity;
    }
    
    @Override
    public void onGlobalLayout() {
        // Removed on the first call, so translationBase is captured once, before any animation moves
        // the button.
        this.activity.actionButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.translationBase = ViewHelper.getTranslationY(this.activity.actionButton);
    }
}
