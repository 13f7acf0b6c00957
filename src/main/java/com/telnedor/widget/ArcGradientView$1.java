package com.telnedor.widget;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Posted on the gauge for every speed report: animates the gauge from where it stands to the
 * reported speed (bytes per second). The full arc stands for 10 Mb/s and more.
 */
public class ArcGradientView$1 implements Runnable {
    /** Speed in kb/s that fills the whole arc. */
    static final float FULL_SCALE_KBITS = 10 * 1024f;

    final ArcGradientView view;
    final long speed;

    public ArcGradientView$1(ArcGradientView view, long speed) {
        this.view = view;
        this.speed = speed;
    }

    @Override
    public void run() {
        float target = Math.min(1f, speed * 8 / 1024f / FULL_SCALE_KBITS);
        if (view.animator != null) {
            view.animator.cancel();
            view.animator.removeAllUpdateListeners();
        }
        view.paint.setColor(ArcGradientView.ACTIVE_COLOR);
        view.animator = ValueAnimator.ofFloat(view.progress, target);
        view.animator.setDuration(200);
        view.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.progress = (Float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        view.animator.start();
    }
}
