/*
 * Draws a pill-shaped horizontal bar that shows the system stream's volume as a fraction of its
 * maximum, and changes that volume on request. initialize reads the maximum and current level from
 * AudioManager once, when the view is constructed. setDirection and setDirectionWithAnimation
 * adjust the stream and recompute ratio, either at once or by animating through the ratio
 * property. Every change of ratio redraws the view, and onDraw paints a full-width background
 * track with a filled track on top whose width is ratio times the inner width.
 */
package com.lib.view.widget.toast.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds3;

public class VolumeProgressBar extends View {

    private Paint paint;

    private RectF rect;

    private AudioManager audioManager;

    /**
     * Every read and adjustment uses this stream; it is already set when initialize runs because
     * field initializers execute before the constructor body.
     */
    private int streamType = AudioManager.STREAM_SYSTEM;

    /**
     * A float, so dividing an integer volume by it gives a fraction: volume 7 of 15 gives 0.467.
     */
    private float maxVolume;

    private float ratio;

    public VolumeProgressBar(Context context) {
        super(context);
        initialize();
    }

    public VolumeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public VolumeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        maxVolume = audioManager.getStreamMaxVolume(streamType);
        // Holds the level as a fraction from 0 to 1, and onDraw scales the fill by it.
        ratio = audioManager.getStreamVolume(streamType) / maxVolume;

        rect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDirectionWithAnimation(int direction) {
        // The flags argument of 0 shows no system UI and plays no sound, so this bar is the only
        // feedback.
        audioManager.adjustStreamVolume(streamType, direction, 0);

        float to = audioManager.getStreamVolume(streamType) / maxVolume;
        float from = ratio;
        // ObjectAnimator finds setRatio and getRatio through the "ratio" property name, so both
        // must stay public under these names. The animation starts from the ratio currently drawn,
        // so a second step during a running animation continues from the bar's visible position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "ratio", from, to);
        animator.setDuration(200).start();
    }

    public void setDirection(int direction) {
        audioManager.adjustStreamVolume(streamType, direction, 0);

        // Jumps straight to the new level without animation.
        ratio = audioManager.getStreamVolume(streamType) / maxVolume;

        invalidate();
    }

    public void setRatio(float ratio) {
        // Values of 0.01 or less become 0, so a level of 0.005 draws no fill at all.
        this.ratio = ratio <= 0.01 ? 0 : ratio;
        invalidate();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        // Half the inner height gives semicircular ends; a 12 px tall bar with no padding gets
        // radius 6.
        float radius = (bottom - top) / 2.0f;

        rect.set(left, top, right, bottom);
        paint.setColor(getResources().getColor(ResourceIds3.ColorRes.white_15));

        canvas.drawRoundRect(rect, radius, radius, paint);

        // The fill keeps the track's left edge and is scaled by ratio; with an inner width of 200
        // and ratio 0.4, it ends 80 px from the left.
        rect.set(left, top, left + ratio * (right - left), bottom);
        paint.setColor(getResources().getColor(ResourceIds3.ColorRes.toast_volume_track_color));

        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
