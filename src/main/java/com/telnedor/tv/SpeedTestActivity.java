/*
 * Runs a download speed test screen and shows local network details. onCreate sizes the window,
 * fills in the IP, DNS and route address from shell commands, and links the action button and a
 * progress listener to one shared SpeedTest object. Each click branches on speedTest.running and
 * speedTest.state to start a test thread with a 10 second timeout, cancel a running test, or close
 * the screen after a finished one. SpeedListener redraws the arc for each report and posts
 * SpeedUpdateRunnable to the main handler, which formats the rate; a FINISH report also relabels
 * the button and drops the timeout.
 */
package com.telnedor.tv;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.util.ShellUtils;
import com.telnedor.util.Utils;
import com.telnedor.widget.ArcGradientView;
import com.telnedor.widget.ArcGradientView$1;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SpeedTestActivity extends FragmentActivity {
    TextView localIPText;

    TextView localDNSText;

    TextView localMASKText;

    /**
     * Resting translationY of the action button, read once after the first layout. Starting a test
     * moves the button 24 scaled units below it, and cancelling animates it back.
     */
    float translationBase = 0.0f;

    /**
     * Result templates chosen by rate in SpeedUpdateRunnable. Indexes 0 to 3 are used, so the
     * array needs four entries, each formatted with the rate text as its argument.
     */
    String[] speedFormats;

    /**
     * Download source, taken from the speedtest.url system property when it is set, else the
     * default.
     */
    private final String speedTestUrl = System.getProperty("speedtest.url", "http://static.speedtest.example/data/speed-60.txt");

    Handler handler;

    /**
     * Posted 10 s after a start and also run directly from onStop. It only sets the shared state
     * to FINISH and shows a toast, and leaves running unchanged.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            speedTest.state = SpeedTestActivity$SpeedTest$Action.FINISH;
            Toast.makeText(getApplicationContext(), getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        }
    };

    TextView actionButton;

    SpeedTestActivity$SpeedTest speedTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        ButterKnife.inject(this);
        ScreenAdapterHelper.adaptView(getWindow().getDecorView());
        speedFormats = getResources().getStringArray(R.array.speedFormats);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ScreenAdapterHelper.scaleSize(440);
        params.width = ScreenAdapterHelper.scaleSize(840);
        getWindow().setAttributes(params);
        handler = new Handler();
        final ArcGradientView gradientView = (ArcGradientView) findViewById(R.id.arc_gradient_view);
        final TextView speedText = (TextView) findViewById(R.id.speedtestText);
        // One SpeedTest instance is shared by the click handler, the listener, timeoutTask and
        // onStop through its running and state fields.
        speedTest = new SpeedTestActivity$SpeedTest();
        speedTest.listener = new SpeedListener(gradientView, speedText);

        actionButton = (TextView) findViewById(R.id.action_button);
        actionButton.setOnClickListener(new ActionClickListener(gradientView, speedText));

        localIPText.setText(Utils.getLocalIpAddress());
        localDNSText.setText(ShellUtils.runCommand("getprop net.dns1"));
        String routeInfo = ShellUtils.runCommand("ip route show");
        if (!TextUtils.isEmpty(routeInfo)) {
            String[] items = routeInfo.split("via");
            if (items.length > 1) {
                routeInfo = items[1].trim();
                int devInd = routeInfo.indexOf("dev");
                if (devInd >= 0) {
                    localMASKText.setText(routeInfo.substring(0, devInd).trim());
                }
            }
        }

        // The base translation is read once layout is done, and the listener then removes itself
        // so later animations do not overwrite it.
        actionButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                translationBase = ViewHelper.getTranslationY(actionButton);
                actionButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any pending timeout is dropped and then run at once, so a running test is FINISH after
        // the screen stops.
        handler.removeCallbacks(timeoutTask);
        if (speedTest.running) {
            timeoutTask.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 点击开始/重测按钮触发的监听器
     */
    private class ActionClickListener implements View.OnClickListener {
        final ArcGradientView gradientView;
        final TextView speedText;

        private ActionClickListener(ArcGradientView gradientView, TextView speedText) {
            this.gradientView = gradientView;
            this.speedText = speedText;
        }

        @Override
        public void onClick(View v) {
            if (speedTest.running) {
                // The timeout is removed first so it cannot set FINISH over the CANCEL set next.
                handler.removeCallbacks(timeoutTask);
                speedTest.state = SpeedTestActivity$SpeedTest$Action.CANCEL;
                // reset the arc: stop its animation, drop the update listeners and restore the idle color
                if (gradientView.animator != null) {
                    gradientView.animator.cancel();
                    gradientView.animator.removeAllUpdateListeners();
                }
                gradientView.progress = 0.0f;
                if (gradientView.paint != null) {
                    gradientView.paint.setColor(ArcGradientView.IDLE_COLOR);
                }
                gradientView.invalidate();
                actionButton.setText(getString(R.string.retest));
                actionButton.setBackgroundResource(R.drawable.bt_retest);
                speedText.setText("");
                ViewPropertyAnimator.animate(actionButton).translationY(translationBase).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
            } else if (speedTest.state == SpeedTestActivity$SpeedTest$Action.FINISH) {
                finish();
            } else {
                Log.d("yyy", "" + ViewHelper.getTranslationY(actionButton));
                actionButton.setBackgroundResource(R.drawable.bt_speeding);
                // Moves the button down 24 scaled units from its base over 300 ms while the test
                // runs.
                ViewPropertyAnimator.animate(actionButton).translationY(translationBase + ScreenAdapterHelper.scaleSize(24)).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
                try {
                    // The timeout is posted only after start() returns. If start throws, the
                    // button goes back to the retest text.
                    // Clears any CANCEL or FINISH left from an earlier test before the thread starts, so
                    // a stop pressed at once is not lost.
                    speedTest.state = null;
                    speedTest.running = true;
                    new SpeedTestActivity$SpeedTest$1(speedTest, speedTestUrl).start();
                    actionButton.setText(getString(R.string.stop));
                    // 10000 ms; if no FINISH report arrives first, timeoutTask marks the test
                    // FINISH.
                    handler.postDelayed(timeoutTask, 10000);
                } catch (Exception e) {
                    // On a failed start the test is marked not running, and state is still null,
                    // so the next click takes the start branch again.
                    speedTest.running = false;
                    handler.removeCallbacks(timeoutTask);
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_hint), Toast.LENGTH_SHORT).show();
                    actionButton.setText(getString(R.string.retest));
                }
            }
        }
    }

    /**
     * 测速进度回调
     */
    private class SpeedListener implements SpeedTestActivity$SpeedTest$SpeedReport {
        final ArcGradientView gradientView;
        final TextView speedText;

        private SpeedListener(ArcGradientView gradientView, TextView speedText) {
            this.gradientView = gradientView;
            this.speedText = speedText;
        }

        @Override
        public void report(long speedLength, SpeedTestActivity$SpeedTest$Action action) {
            if (action != SpeedTestActivity$SpeedTest$Action.CANCEL) {
                gradientView.post(new ArcGradientView$1(gradientView, speedLength));
            }
            handler.post(new SpeedUpdateRunnable(speedText, action, speedLength));
        }
    }

    /**
     * 更新速度显示
     */
    private class SpeedUpdateRunnable implements Runnable {
        final TextView speedText;
        final SpeedTestActivity$SpeedTest$Action action;
        final long speedLength;

        private SpeedUpdateRunnable(TextView speedText, SpeedTestActivity$SpeedTest$Action action, long speedLength) {
            this.speedText = speedText;
            this.action = action;
            this.speedLength = speedLength;
        }

        @Override
        public void run() {
            if (action == SpeedTestActivity$SpeedTest$Action.CANCEL) {
                speedText.setText("");
            } else {
                String unit, text;
                // kb
                long speed = speedLength * 8 / 1024;
                if (speed > 1024) {
                    text = speed / 1024 + "";
                    unit = "Mb/s";
                } else {
                    text = String.valueOf(speed);
                    unit = "kb/s";
                }
                String spanText = text + unit;
                int speedSize = ScreenAdapterHelper.scaleSize(36), unitSize = ScreenAdapterHelper.scaleSize(18), resultSize = ScreenAdapterHelper.scaleSize(20);

                if (action == SpeedTestActivity$SpeedTest$Action.FINISH) {
                    speedSize = ScreenAdapterHelper.scaleSize(30);
                    unitSize = ScreenAdapterHelper.scaleSize(16);
                    // Template index by kilobits: below 2048 uses 0, below 4096 uses 1, below 8192
                    // uses 2, else 3. For example, 3000 kb picks index 1.
                    spanText = String.format(speedFormats[speed < 2 * 1024 ? 0 : speed < 4 * 1024 ? 1 : speed < 8 * 1024 ? 2 : 3], spanText);
                    actionButton.setText(getString(R.string.done));
                    actionButton.setBackgroundResource(R.drawable.bt_retest);
                    // Dropping the timeout here keeps it from firing after the result is shown.
                    handler.removeCallbacks(timeoutTask);
                }

                // Span layout: any text before the number uses the result size, and the number
                // uses the speed size. The four characters of 'kb/s' or 'Mb/s' use the unit size,
                // and any text after the unit uses the result size again.
                int space = spanText.indexOf(text);
                int leng = spanText.indexOf(unit);
                SpannableString spanStr = new SpannableString(spanText);
                // space is 0 when no template wraps the text, so the prefix span is skipped.
                if (space > 0) {
                    spanStr.setSpan(new AbsoluteSizeSpan(resultSize), 0, space, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                spanStr.setSpan(new AbsoluteSizeSpan(speedSize), space, leng, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(unitSize), leng, leng + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (spanText.length() >= leng + 4) {
                    spanStr.setSpan(new AbsoluteSizeSpan(resultSize), leng + 4, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                speedText.setText(spanStr);
            }
        }
    }
}
