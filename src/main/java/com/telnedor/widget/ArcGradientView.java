package com.telnedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Speed gauge of the speed test: a grey track arc and an arc over it that fills with progress
 * (0 to 1). ArcGradientView$1 animates progress to a reported speed.
 */
public class ArcGradientView extends View {
    /** Colour of the idle gauge. */
    public static final int IDLE_COLOR = -4337928;
    /** Colour of the gauge while a test runs. */
    public static final int ACTIVE_COLOR = 0xFF2E9BFF;
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    public ValueAnimator animator;
    public float progress;
    public Paint paint;
    private Paint trackPaint;
    private final RectF bounds = new RectF();

    public ArcGradientView(Context context) {
        this(context, null);
    }

    public ArcGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(IDLE_COLOR);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(IDLE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        trackPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (progress > 0) {
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress, false, paint);
        }
    }
}
