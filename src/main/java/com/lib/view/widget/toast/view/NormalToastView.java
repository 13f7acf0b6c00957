/*
 * Slide-and-fade toast. It uses the base layout, draws only a right-anchored strip as wide as the
 * text, and keeps the content 24 px low until show() lifts it into place while fading it in.
 * hide() reverses the motion over 200 ms and then calls hide() on the ToastBuilder, which must
 * have been set by then.
 */
package com.lib.view.widget.toast.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import unnamed.CubicBezierInterpolator;
import unnamed.ResourceIds3;

public class NormalToastView extends AbsToastView {
    /**
     * Vertical travel in pixels, shared by the resting offset and both animations.
     */
    private static final int SLIDE_DISTANCE = 24;

    private boolean shown;

    public NormalToastView(Context context) {
        super(context);
    }

    public NormalToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // Leaves SLIDE_DISTANCE of room below the content, matching how far the content is pushed
        // down.
        setPadding(0, 0, 0, SLIDE_DISTANCE);
        content.setRadius(48);
        content.setPadding(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM);
        content.setShadowDrawable(getResources().getDrawable(ResourceIds3.DrawableRes.toast_tip_shadow));
        content.setShadowRect(new Rect(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM));
    }

    @Override
    protected void onContentLaidOut() {
        super.onContentLaidOut();
        // Right-anchored strip as wide as the text, measured from the right padding edge of
        // content.
        content.setDrawWidth(text.getWidth(), ToastLinearLayout.DRAW_MODE_RIGHT);
        // Puts the content at the start position of show(), 24 px lower. This is only done until
        // show() has started.
        if (!shown) {
            content.setTranslationY(SLIDE_DISTANCE);
        }
    }

    @Override
    public void show() {
        // Set before the animation starts, so a layout pass during it no longer resets the
        // translation in onContentLaidOut.
        shown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                // Value runs 0 to 1 over 200 ms. At 0.5 the content sits 12 px low at half
                // opacity; at 1 it is in place and opaque.
                content.setTranslationY(SLIDE_DISTANCE * (1 - value));
                content.setAlpha(value);
            }
        });
        animator.start();
    }

    @Override
    public void hide() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        animator.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();

                // Mirror of show(): at 0.25 the content is 6 px down at 0.75 opacity.
                content.setTranslationY(SLIDE_DISTANCE * value);
                content.setAlpha(1 - value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // toastWidget must be non-null here, and it is only set through setToastWidget().
                toastWidget.hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
