/*
 * Builds a vertical poster tile in which an inner focus view takes focus and the outer layout does
 * not. The title's alpha follows the ratios from the inner view's draw listener. The nested
 * TextAnimator is a Runnable that, on each animation frame, moves the focus view vertically and
 * fades the title from an animation driver's value. It posts itself again until the driver reports
 * finished, using the outer view's posting methods.
 */
package com.lib.view.widget.poster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Interpolator;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.ScrollingTextView;
import com.lib.view.widget.PosterFocusRelativeLayout;

import unnamed.AnimationDriver;
import unnamed.CubicBezierInterpolator;
import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.ResourceIds3;
import unnamed.TimedAnimationDriver;

/**
 *  Description:
 *  竖版海报，标题渐变
 */

public class PosterVerticalItemView extends FocusRelativeLayout {
    private float minAlpha = 0.6f;
    private float maxAlpha = 1.0f;

    private ScrollingTextView titleView;
    private PosterFocusRelativeLayout focusView;

    public PosterVerticalItemView(Context context) {
        super(context);
        init(context);
    }

    public PosterVerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosterVerticalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds3.LayoutRes.poster_vertical_item_view, this, true);
        titleView = (ScrollingTextView) findViewById(ResourceIds3.IdRes.poster_vertical_item_view_title);
        focusView = (PosterFocusRelativeLayout) findViewById(ResourceIds3.IdRes.poster_vertical_item_focus_view);
        // Runs after the lookups because it configures focusView and registers the listener on it.
        init();
    }

    private void init(){
        // Focus goes to the inner view, which receives the focus params and padding; the rounded
        // overlay radius is set on this outer layout.
        setFocusable(false);
        focusView.setFocusable(true);

        FocusParams focusParams = new FocusParams(1.1f, 1.1f, 0,1f,0, -10, 12, 200);
        FocusDrawable d = new FocusDrawable(getContext(), ResourceIds3.DrawableRes.common_tiles_focused_shadow);
        focusParams.setFocusDrawable(d);
        setOverlayRoundedConnerRadius(4);

        int focusPaddingX = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_left);
        int focusPaddingY = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_top);
        int focusPaddingRight = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_right);
        int focusPaddingBottom = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_bottom);
        focusView.setFocusPadding(new Rect(focusPaddingX, focusPaddingY, focusPaddingRight, focusPaddingBottom));
        focusView.setFocusParams(focusParams);
        focusView.setOnDrawFocusListener(drawFocusListener);
    }

    /**
     * Initialized before the constructor body runs, so it is non-null when init() passes it to
     * focusView.
     */
    private PosterFocusRelativeLayout.DrawFocusListener drawFocusListener = new PosterFocusRelativeLayout.DrawFocusListener() {
        @Override
        public void onDrawRatioStart(float ratio) {
            applyTextAlpha(ratio);
        }

        @Override
        public void onDrawRatioEnd(float ratio) {
            applyTextAlpha(ratio);
        }
    };

    @Override
    public boolean isFocusClipped() {
        return true;
    }

    /**
     * Progress 0 gives alpha 153, 0.5 gives 204 and 1 gives 255, on white text.
     */
    private void applyTextAlpha(float progress) {
        float alpha = minAlpha + (maxAlpha - minAlpha) * progress;
        int color = Color.argb((int)(255 * alpha),255,255,255);
        titleView.setTextColor(color);
        titleView.invalidate();
    }

    /**
     * 标题随焦点移动并渐变的动画
     */
    private class TextAnimator implements Runnable {
        /**
         * Selects the forward or backward driver value in run and is set by startShow and
         * startHide.
         */
        private boolean focused = false;
        private AnimationDriver animator;
        private float minAlpha = 0.6f;
        private float maxAlpha = 1.0f;
        /**
         * Negative, so at full focus the focus view is moved up by 13 pixels.
         */
        private float maxTranslation = -13;
        private Interpolator inInterpolator = new CubicBezierInterpolator(0.48f,0.46f,0.59f,1.0f);
        private Interpolator outInterpolator = new CubicBezierInterpolator(0.53f,0.33f,0.35f,0.97f);
        /**
         * Posted by showDelayed and removed by startHide, so a pending delayed show cannot
         * override a later hide.
         */
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                startShow();
            }
        };

        public TextAnimator() {
            animator = new TimedAnimationDriver(200, outInterpolator, inInterpolator);
        }

        public TextAnimator(Interpolator in, Interpolator out) {
            animator = new TimedAnimationDriver(200, in, out);
        }

        /**
         * When focused with forward value 0.5, the offset is -6.5 and the alpha is 0.8, which
         * gives 204. When unfocused with backward value 0.25, the offset is 0.75 times -13, which
         * is -9.75, and the alpha is 0.9, which gives 229.
         */
        @Override
        public void run() {
            if (!animator.isFinished()) {
                float offset;
                float progressAlpha;
                if (focused) {
                    float progress = animator.getForwardValue();
                    offset = maxTranslation * progress;
                    progressAlpha = minAlpha + progress * (maxAlpha - minAlpha);
                }else {
                    float progress = animator.getBackwardValue();
                    offset = (1-progress) * maxTranslation;
                    progressAlpha = minAlpha + (1 - progress) * (maxAlpha - minAlpha);
                }
                int alpha = (int) (255 * progressAlpha);
                int color = Color.argb(alpha,255,255,255);
                titleView.setTextColor(color);
                focusView.setTranslationY(offset);
                // Re-posts for the next frame, so frames continue until the driver finishes, and
                // then no further post is made.
                postOnAnimation(this);
            }
        }

        public void startShow() {
            focused = true;
            animate();
        }

        public void startHide() {
            removeCallbacks(showRunnable);
            focused = false;
            animate();
        }

        /**
         * Marks a running driver finished before starting it again, so a direction change restarts
         * from a fresh start; the single post starts the frame loop.
         */
        private void animate() {
            if (animator.isStarted()) {
                animator.setFinished(true);
            }
            animator.start();
            postOnAnimation(this);
        }

        /**
         * The delay goes to View.postDelayed and is in milliseconds.
         */
        public void showDelayed(int delayed) {
            postDelayed(showRunnable, delayed);
        }
    }


}
