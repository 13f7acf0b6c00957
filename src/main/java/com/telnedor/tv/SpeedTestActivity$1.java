/*
 * Listener that the download thread calls with each speed. It changes no view itself. It posts the
 * gauge update to the arc view and the text update to the activity's handler, so the views are
 * changed from their queues rather than from the download thread.
 */
package com.telnedor.tv;

import android.widget.TextView;

import com.telnedor.widget.ArcGradientView;
import com.telnedor.widget.ArcGradientView$1;

class SpeedTestActivity$1 implements SpeedTestActivity$SpeedTest$SpeedReport {
    final TextView speedText;
    final ArcGradientView arcView;
    final com.telnedor.tv.SpeedTestActivity activity;
    SpeedTestActivity$1(com.telnedor.tv.SpeedTestActivity speedTestActivity, ArcGradientView arcGradientView, TextView textView) {
        super();
        this.activity = speedTestActivity;
        this.arcView = arcGradientView;
        this.speedText = textView;
    }
    
    @Override
    public final void report(long speed, com.telnedor.tv.SpeedTestActivity$SpeedTest$Action action) {
        if (action != com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.CANCEL) {
            // A cancelled test gets no gauge update, because the click handler has already reset
            // the gauge to zero.
            this.arcView.post(new ArcGradientView$1(this.arcView, speed));
        }
        this.activity.handler.post(new SpeedTestActivity$1$1(this, action, speed));
    }
}
