/*
 * Volume toast that inflates a layout with an icon and a VolumeProgressBar inside a rounded,
 * shadowed content container. It forwards volume steps to the bar and slides the container in and
 * out. initView looks up content, icon and volumeBar, which every later method relies on. show and
 * hide each run a 200 ms fade-and-slide over TRANSLATION_OFFSET pixels, and the shown flag stops
 * layout passes from pushing content back down once show has begun. When the hide animation ends,
 * the class calls toastWidget.hide().
 */
package com.lib.view.widget.toast.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.CubicBezierInterpolator;
import unnamed.ResourceIds3;

public class VolumeToastView extends AbsToastView {

    private VolumeProgressBar volumeBar;

    /**
     * Vertical distance in pixels: content starts this far below its resting place before show,
     * and hide moves it this far down.
     */
    private static final int TRANSLATION_OFFSET = 24;

    /**
     * show sets this flag and nothing in this class clears it; until then each layout pass puts
     * content back at its starting offset.
     */
    private boolean shown;

    public VolumeToastView(Context context) {
        super(context);
    }

    public VolumeToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        View.inflate(getContext(), ResourceIds3.LayoutRes.toast_volume_view, this);

        content = (ToastLinearLayout) findViewById(ResourceIds3.IdRes.toast_content);

        icon = (ImageView) findViewById(ResourceIds3.IdRes.toast_icon);

        content.setRadius(48);

        content.setPadding(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM);

        content.setShadowDrawable(getResources().getDrawable(ResourceIds3.DrawableRes.toast_tip_shadow));

        // The shadow rectangle reuses the four padding values as its insets.
        content.setShadowRect(new Rect(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM));

        volumeBar = (VolumeProgressBar) findViewById(ResourceIds3.IdRes.toast_volume);
    }

    @Override
    protected void onContentLaidOut() {
        super.onContentLaidOut();

        int contentHMargin = DEFAULT_PADDING_LEFT + DEFAULT_PADDING_RIGHT;
        // The usable width leaves out the horizontal padding; a content 400 wide with padding of
        // 20 on each side gives 360.
        int contentWidth = content.getWidth() - contentHMargin;

        content.setDrawWidth(contentWidth, ToastLinearLayout.DRAW_MODE_RIGHT);

        // Before show, content is held 24 px low so that the show animation starts from there and
        // not from a jump.
        if (!shown) {
            content.setTranslationY(TRANSLATION_OFFSET);
        }
    }

    public void setDirection(int direction) {
        // A direction of 0 does nothing. Because shouldAnimate returns false, this method always
        // steps the bar directly without animating it or the icon.
        if (direction != 0)
            if (shouldAnimate()) {
                setDirectionWithAnimation(direction);
            } else {
                volumeBar.setDirection(direction);
            }
    }

    public void setDirectionWithAnimation(int direction) {
        if (direction != 0) {
            // Only the animated path pops the icon in as well.
            volumeBar.setDirectionWithAnimation(direction);
            animateIconIn();
        }
    }

    private boolean shouldAnimate() {
        return false;
    }

    private void animateIconIn() {
        // The first stage fades the icon in over 70 ms while scaling it from 0.7 to 1.1 (0.7 + 0.4
        // × 1). The second stage eases the scale from 1.1 back to 1.0 over 130 ms.
        // playSequentially starts the second stage where the first ended.
        AnimatorSet iconInAnimatorSet = new AnimatorSet();

        // The start values are set before the set starts, so the icon is already hidden and small
        // before the first update arrives.
        icon.setAlpha(0);
        icon.setScaleX(0.7f);
        icon.setScaleY(0.7f);

        ValueAnimator startAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(70);
        startAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                icon.setAlpha(value);
                icon.setScaleX(0.7f + 0.4f * value);
                icon.setScaleY(0.7f + 0.4f * value);
            }
        });

        ValueAnimator endScaleAnimator = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(130);

        endScaleAnimator.setInterpolator(
            new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        endScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                icon.setScaleX(value);
                icon.setScaleY(value);
            }
        });

        iconInAnimatorSet.playSequentially(startAlphaAnimator, endScaleAnimator);

        iconInAnimatorSet.start();
    }

    @Override
    public void show() {
        // Set before animating, so a layout pass during the animation no longer resets the
        // translation.
        shown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);

        animator.setInterpolator(
            new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                // As value goes from 0 to 1, translation falls from 24 to 0 and alpha rises to 1;
                // at 0.5 the content sits 12 px low and half opaque.
                content.setTranslationY(TRANSLATION_OFFSET * (1.0f - value));
                content.setAlpha(value);
            }
        });

        animator.start();
    }

    @Override
    public void hide() {

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);

        animator.setInterpolator(
            new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                // This is the reverse of show: at 0.5 the content has moved 12 px down and is half
                // transparent.
                content.setTranslationY(TRANSLATION_OFFSET * value);
                content.setAlpha(1.0f - value);
            }
        });

        animator.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The widget is hidden only when the fade finishes; nothing else happens on
                // cancel.
                VolumeToastView.this.toastWidget.hide();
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
