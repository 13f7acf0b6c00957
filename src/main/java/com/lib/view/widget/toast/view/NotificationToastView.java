/*
 * Notification toast that pops in at its icon and then widens to reveal the text. initView()
 * inflates its own layout instead of the base one. onContentLaidOut() draws a left-anchored strip
 * that stays icon-wide until textRevealed turns true, then becomes icon plus text wide. show()
 * chains a scale pop with a delayed width-and-fade reveal through a listener on the pop set.
 * hide() runs the reveal backwards, shrinks and fades the content, then calls hide() on the
 * ToastBuilder; setData() fills the secondary line and tints the icon background by type.
 */
package com.lib.view.widget.toast.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.CubicBezierInterpolator;
import unnamed.ResourceIds3;

public class NotificationToastView extends AbsToastView {
    /**
     * Marker used on the type parameter of setData(). It has no members and does not restrict
     * which int values are passed.
     */
    public @interface NotificationType {

    }

    /**
     * Values setData() uses to pick the icon background color; any other value leaves the
     * background unchanged.
     */
    public static final int TYPE_DEVICE = 0x01;
    public static final int TYPE_TV = 0x02;

    private TextView subText;

    /**
     * False until the pop animation of show() ends, and false again from the start of hide(). It
     * decides whether layout draws the text area.
     */
    private boolean textRevealed;

    /**
     * Content insets and shadow margins for this view, one pixel smaller on each side than the
     * base defaults.
     */
    private static final int PADDING_LEFT = 25;
    private static final int PADDING_TOP = 5;
    private static final int PADDING_RIGHT = 25;
    private static final int PADDING_BOTTOM = 45;

    public NotificationToastView(Context context) {
        super(context);
    }

    public NotificationToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Does not call super.initView(), so only this layout is inflated. Every id looked up
        // below, including the secondary text view, must exist in it.
        View.inflate(getContext(), ResourceIds3.LayoutRes.toast_notification_view, this);

        text = (FocusTextView) findViewById(ResourceIds3.IdRes.toast_txt);
        icon = (ImageView) findViewById(ResourceIds3.IdRes.toast_icon);
        content = (ToastLinearLayout) findViewById(ResourceIds3.IdRes.toast_content);
        content.setHasChildOverlappingRendering(true);
        content.setRadius(12);

        subText = (TextView) findViewById(ResourceIds3.IdRes.toast_sub_txt);

        content.setPadding(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM);
        content.setShadowDrawable(getResources().getDrawable(ResourceIds3.DrawableRes.toast_notification_shadow));
        content.setShadowRect(new Rect(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM));
    }

    @Override
    protected void onContentLaidOut() {
        super.onContentLaidOut();
        if (textRevealed) {
            // Left-anchored. For example, an icon 60 px wide and text 300 px wide give a 360 px
            // strip starting at the left padding.
            content.setDrawWidth(icon.getWidth() + text.getWidth(), ToastLinearLayout.DRAW_MODE_LEFT);
        } else {
            content.setDrawWidth(icon.getWidth(), ToastLinearLayout.DRAW_MODE_LEFT);
        }
    }

    @Override
    public void show() {
        // Widths are read once at the start, so show() needs a completed layout, and a later text
        // change does not alter the animated range.
        final int width = text.getWidth();
        final AnimatorSet set = new AnimatorSet();
        final int iconWidth = icon.getWidth();

        // Pivot at the icon centre, using half the icon width on both axes, so the pop grows from
        // the icon. With left padding 25, top padding 5 and an icon 60 px wide, the pivot is (55,
        // 35).
        int pivotX = content.getPaddingLeft() + iconWidth / 2;
        int pivotY = content.getPaddingTop() + iconWidth / 2;

        content.setPivotX(pivotX);
        content.setPivotY(pivotY);

        AnimatorSet popSet = new AnimatorSet();
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1).setDuration(200);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Scale goes from 0.4 to 1.1 while alpha goes from 0 to 1; backAnim then settles
                // the scale from 1.1 to 1.0 over 100 ms.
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
                // The reveal set is started here, 100 ms after the pop ends. Its children are
                // added further down in this method, which has returned long before this listener
                // runs.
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

        ValueAnimator textAnimator = ValueAnimator.ofFloat(0, 1).setDuration(150);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                text.setAlpha(value);

                // A GONE secondary line, which happens when setData never received text, keeps its
                // alpha untouched.
                if (subText.getVisibility() != GONE) {
                    subText.setAlpha(value);
                }
            }
        });

        ValueAnimator widthAnim = ValueAnimator.ofFloat(0, 1).setDuration(200);
        widthAnim.setInterpolator(new CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 0.1f));

        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // With text 300 px wide, value 0.5 adds 150 to the icon width, so a 60 px icon
                // gives a 210 px strip.
                int actualWidth = (int) (width * value);
                content.setDrawWidth(actualWidth + iconWidth, ToastLinearLayout.DRAW_MODE_LEFT);
            }
        });
        // The reveal takes 200 ms after the 300 ms pop and the 100 ms delay, so the text is fully
        // shown about 600 ms after show() is called.
        set.playTogether(textAnimator, widthAnim);
    }

    @Override
    public void hide() {
        // Cleared first so that any layout pass during hiding falls back to the icon-only strip.
        textRevealed = false;
        final int width = text.getWidth();
        final int iconWidth = icon.getWidth();

        AnimatorSet set = new AnimatorSet();
        AnimatorSet hideSet = new AnimatorSet();

        ValueAnimator textAnimator = ValueAnimator.ofFloat(1, 0).setDuration(150);
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                text.setAlpha(value);

                if(subText.getVisibility() != GONE) {
                    subText.setAlpha(value);
                }
            }
        });

        ValueAnimator widthAnim = ValueAnimator.ofFloat(1, 0).setDuration(200);
        widthAnim.setInterpolator(new CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 0.1f));

        widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Same formula as in show(), but the value runs from 1 to 0, so the strip shrinks
                // back to the icon width.
                int actualWidth = (int) (width * value);
                content.setDrawWidth(actualWidth + iconWidth, ToastLinearLayout.DRAW_MODE_LEFT);
            }
        });

        set.playTogether(textAnimator, widthAnim);

        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0).setDuration(200);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                // Scale drops from 1.0 to 0.8 around the pivot left by show(), while the content
                // fades out.
                content.setScaleX(0.8f + 0.2f * value);
                content.setScaleY(0.8f + 0.2f * value);
                content.setAlpha(value);
            }
        });
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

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

        // First the strip collapses back to the icon while the text fades (200 ms), then the
        // whole toast shrinks and fades (200 ms), and then the builder hides it.
        hideSet.playSequentially(set, scaleAnim);

        hideSet.start();
    }

    public void setData(CharSequence txt, @NotificationType int type) {
        // Null or empty txt leaves the visibility of the secondary line as it was.
        if (!TextUtils.isEmpty(txt)) {
            subText.setText(txt);
            subText.setVisibility(VISIBLE);
        }
        subText.setText(txt);

        switch (type) {
            case TYPE_DEVICE:
                icon.setBackgroundColor(getResources().getColor(ResourceIds3.ColorRes.toast_device_notification_icon_bg));
                break;
            case TYPE_TV:
                icon.setBackgroundColor(getResources().getColor(ResourceIds3.ColorRes.toast_tv_notification_icon_bg));
                break;
            default:
                break;
        }
    }
}
