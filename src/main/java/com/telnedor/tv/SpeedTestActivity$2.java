/*
 * Click handler for the start button that acts on the shared test state. A running test is
 * cancelled and the gauge reset, a finished test closes the activity, and otherwise a new download
 * test starts with a timeout task posted. Cancelling only sets the state: the download thread sees
 * it at its next loop check, stops, and its last report clears the text.
 */
package com.telnedor.tv;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.widget.ArcGradientView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

class SpeedTestActivity$2 implements android.view.View.OnClickListener {
    final ArcGradientView arcView;
    final TextView speedText;
    final com.telnedor.tv.SpeedTestActivity activity;
    SpeedTestActivity$2(com.telnedor.tv.SpeedTestActivity speedTestActivity, ArcGradientView arcGradientView, TextView textView) {
        super();
        this.activity = speedTestActivity;
        this.arcView = arcGradientView;
        this.speedText = textView;
    }
    
    @Override
    public void onClick(View view) {
        // running is true from the moment a test is started here until the download thread's
        // finally block clears it.
        if (this.activity.speedTest.running) {
            this.activity.handler.removeCallbacks(this.activity.timeoutTask);
            // A non-null state ends the download loop, and its final report carries CANCEL.
            this.activity.speedTest.state = com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.CANCEL;
            // Stop the gauge animation and reset the gauge to zero
            if (this.arcView.animator != null) {
                this.arcView.animator.b();
                ValueAnimator animator = this.arcView.animator;
                if (animator.h != null) {
                    animator.h.clear();
                    animator.h = null;
                }
            }
            // Zero progress and the fixed paint colour draw the gauge as empty again.
            this.arcView.progress = 0.0F;
            if (this.arcView.paint != null) {
                this.arcView.paint.setColor(-4337928);
            }
            this.arcView.invalidate();
            this.activity.startButton.setText(this.activity.getString(2131296366));
            this.activity.startButton.setBackgroundResource(2130837547);
            this.speedText.setText("");
            ViewPropertyAnimator.a(this.activity.startButton).a(this.activity.buttonOffset).a().a(new AccelerateDecelerateInterpolator());
        } else if (this.activity.speedTest.state == com.telnedor.tv.SpeedTestActivity$SpeedTest$Action.FINISH) {
            // A completed test leaves the state at FINISH, so the next click closes the screen
            // instead of starting a new test.
            this.activity.finish();
        } else {
            Log.d("yyy", new StringBuilder().append("").append(ViewHelper.a(this.activity.startButton)).toString());
            this.activity.startButton.setBackgroundResource(2130837546);
            ViewPropertyAnimator.a(this.activity.startButton).a(this.activity.buttonOffset + ScreenAdapterHelper.scaleDimension(24)).a().a(new AccelerateDecelerateInterpolator());
            try {
                // Clearing the state is required because the download loop only runs while it is
                // null. A leftover CANCEL would stop the new test at once.
                this.activity.speedTest.state = null;
                // Set here as well as in the thread, so a quick second click already takes the
                // cancel branch.
                this.activity.speedTest.running = true;
                new com.telnedor.tv.SpeedTestActivity$SpeedTest$1(this.activity.speedTest, "http://static.tvapp.example/data/speed-60.txt").start();
                this.activity.startButton.setText(this.activity.getString(2131296364));
                // The timeout task is posted 10000 ms ahead and is removed again on cancel or on
                // the FINISH report.
                this.activity.handler.postDelayed(this.activity.timeoutTask, 10000L);
            } catch(Exception e) {
                // If creating or starting the thread throws, the flag and the timeout are rolled
                // back so the button can start a new test, and a toast is shown.
                this.activity.speedTest.running = false;
                this.activity.handler.removeCallbacks(this.activity.timeoutTask);
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(2131296365), 0).show();
                this.activity.startButton.setText(this.activity.getString(2131296366));
            }
        }
    }
}
