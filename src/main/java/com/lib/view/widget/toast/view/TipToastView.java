/*
 * Tip toast that mirrors the notification toast on the right side. The drawn strip is anchored to
 * the right padding edge of content, and while the text is hidden the icon is shifted right by the
 * text width so it sits at that edge. show() pops the content from the icon, then slides the icon
 * left while the strip widens and the text fades in. hide() slides it back, shrinks and fades the
 * content, and calls hide() on the ToastBuilder; initView() inflates its own layout rather than
 * the base one.
 */
package com.lib.view.widget.toast.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.CubicBezierInterpolator;
import unnamed.ResourceIds3;

public class TipToastView extends AbsToastView {
    /**
     * True from the end of the pop in show() until hide() starts. onContentLaidOut uses it to
     * choose the icon position and the strip width.
     */
    private boolean textRevealed;

    public TipToastView(Context context) {
        super(context);
    }

    public TipToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // super.initView() is skipped, so only this layout is inflated, and it must hold all three
        // ids looked up below.
        inflate(getContext(), ResourceIds3.LayoutRes.toast_tip_view, this);

        text = (FocusTextView) findViewById(ResourceIds3.IdRes.toast_txt);
        icon = (ImageView) findViewById(ResourceIds3.IdRes.toast_icon);
        content = (ToastLinearLayout) findViewById(ResourceIds3.IdRes.toast_content);
        content.setHasChildOverlappingRendering(true);
        content.setRadius(48);
        content.setPadding(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM);
        content.setShadowDrawable(getResources().getDrawable(ResourceIds3.DrawableRes.toast_tip_shadow));
        content.setShadowRect(new Rect(DEFAULT_PADDING_LEFT, DEFAULT_PADDING_TOP, DEFAULT_PADDING_RIGHT, DEFAULT_PADDING_BOTTOM));
    }

    @Override
    protected void onContentLaidOut() {
        super.onContentLaidOut();

        int textWidth = text.getWidth();

        // Until show() reveals the text, shifts the icon right by the text width, while only an
        // icon-wide strip at the right padding edge is drawn.
        if (textRevealed) {
            icon.setTranslationX(0);
            content.setDrawWidth(icon.getWidth() + textWidth, ToastLinearLayout.DRAW_MODE_RIGHT);
        } else {
            icon.setTranslationX(textWidth);
            content.setDrawWidth(icon.getWidth(), ToastLinearLayout.DRAW_MODE_RIGHT);
        }
    }

    @Override
    public void show() {
        // The text width is captured before the text is hidden. INVISIBLE keeps the laid-out
        // width, so the icon offset set by onContentLaidOut stays valid.
        final int width = text.getWidth();
        text.setVisibility(View.INVISIBLE);

        final AnimatorSet set = new AnimatorSet();
        final int iconWidth = icon.getWidth();

        // The icon still sits shifted by the text width, so the pivot is its centre at that spot.
        // Left padding 26, an icon 60 px wide and text 300 px wide give pivotX 356.
        int pivotX = content.getPaddingLeft() + iconWidth / 2 + width;
        int pivotY = content.getPaddingTop() + iconWidth / 2;

        content.setPivotX(pivotX);
        content.setPivotY(pivotY);

        AnimatorSet popSet = new AnimatorSet();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1).setDuration(200);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Same pop as the notification toast: scale 0.4 to 1.1 with alpha 0 to 1, then 1.1
                // back to 1.0.
                content.setScaleX(0.4f + 0.7f * value);
                content.setScaleY(0.4f + 0.7f * value);

                content.setAlpha(value);
            }
        });
        scaleAnim.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        ValueAnimator backAnim = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(100);
        backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                content.setScaleX(value);
                content.setScaleY(value);
            }
        });

        popSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // From here on, onContentLaidOut keeps the icon unshifted and the full strip
                // drawn; the reveal starts 100 ms later.
                textRevealed = true;
                set.setStartDelay(100);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        popSet.playSequentially(scaleAnim, backAnim);
        popSet.start();

        ObjectAnimator textAlphaAnim = ObjectAnimator.ofFloat(text, "alpha", 0, 1);
        ValueAnimator widthAnim = ValueAnimator.ofFloat(0, 1);
        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The text becomes visible on the first width frame, only once the reveal has
                // actually started.
                if (text.getVisibility() == View.INVISIBLE) {
                    text.setVisibility(View.VISIBLE);
                }

                Float value = (Float) animation.getAnimatedValue();
                int actualWidth = (int) (width * value);
                // At value 0.5, with text 300 px and icon 60 px wide, the icon offset is 150 and
                // the strip is 210 px wide from the right padding edge. The icon therefore moves
                // left as the strip grows.
                icon.setTranslationX(width - actualWidth);
                content.setDrawWidth(iconWidth + actualWidth, ToastLinearLayout.DRAW_MODE_RIGHT);
            }
        });
        widthAnim.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        // AnimatorSet.setDuration applies 200 ms to both children, but only widthAnim has the
        // custom interpolator.
        set.setDuration(200);
        set.playTogether(textAlphaAnim, widthAnim);
    }

    @Override
    public void hide() {
        // Cleared first so that a layout pass during hiding snaps back to the icon-only state
        // instead of the full strip.
        textRevealed = false;
        final int textWidth = text.getWidth();
        final AnimatorSet set = new AnimatorSet();
        final int iconWidth = icon.getWidth();

        final AnimatorSet hideSet = new AnimatorSet();

        ObjectAnimator hideTxtAnim = ObjectAnimator.ofFloat(text, "alpha", 1, 0);

        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1, 0).setDuration(200);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                int actualWidth = (int) (textWidth * value);
                // The value runs from 1 to 0, so the icon offset grows from 0 to the text width
                // while the strip shrinks to the icon.
                icon.setTranslationX(textWidth - actualWidth);
                content.setDrawWidth(iconWidth + actualWidth, ToastLinearLayout.DRAW_MODE_RIGHT);
            }
        });
        fadeAnim.setInterpolator(new CubicBezierInterpolator(0.25, 0.1, 0.25, 1.0));

        set.setDuration(200);
        set.playTogether(hideTxtAnim, fadeAnim);

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0).setDuration(150);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                content.setScaleX(0.8f + 0.2f * value);
                content.setScaleY(0.8f + 0.2f * value);
                content.setAlpha(value);
            }
        });
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The text is hidden once the strip has collapsed, before the content shrinks.
                text.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Requires toastWidget to have been set through setToastWidget().
                toastWidget.hide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleAnim.setInterpolator(new CubicBezierInterpolator(0.25f, 0.10f, 0.25f, 1.0f));

        // The strip collapses (200 ms), then the content shrinks to 0.8 scale and fades out (150
        // ms) before the builder is called.
        hideSet.playSequentially(set, scaleAnim);

        hideSet.start();
    }
}
