/*
 * Draws a spinner: a ring shaded from transparent to white, with a small white dot at its bright
 * end, turned 5 degrees further on every frame. onLayout sizes the ring and its shader, onDraw
 * draws and immediately requests the next frame, and making the view visible restarts it from the
 * top.
 */
package com.lib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBar extends View {
    private Paint ringPaint, dotPaint;
    private float centerX, centerY, radius;
    /**
     * Starts at 270 degrees, which turns the dot from the right side of the circle to the top.
     */
    private float rotation = 90 + 180;

    private static final float STROKE_WIDTH = 4f;
    private static final int DEFAULT_SIZE = 90;
    private static final float ROTATE_STEP = 5f;


    /***
     * Constructs
     */
    public ProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    // init paint
    private void initPaints() {

        ringPaint = new Paint();
        ringPaint.setStrokeWidth(STROKE_WIDTH);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When either axis is limited only by a maximum, as with wrap_content, the view becomes 90
        // by 90 pixels; exact sizes keep the normal measurement.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_SIZE, DEFAULT_SIZE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getWidth() / 2f;
        centerY = getHeight() / 2f;
        // Keeps the stroke inside the view; for example, a 90 by 90 view gives a centre of 45, 45
        // and a radius of 41.
        radius = Math.min(centerX, centerY) - STROKE_WIDTH;

        // The sweep gradient runs clockwise from transparent at the right side to white just
        // before returning there, which is where the dot is drawn.
        ringPaint.setShader(new SweepGradient(centerX, centerY, Color.TRANSPARENT, Color.WHITE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.rotate(rotation, centerX, centerY);
        canvas.save();
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        canvas.drawCircle(centerX + radius, centerY, 2, dotPaint);
        canvas.restore();

        // Requesting another draw from onDraw keeps the animation running; 72 frames make a full
        // turn, and the modulo keeps the angle below 360.
        invalidate();
        rotation = (rotation + ROTATE_STEP) % 360;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only becoming visible resets the angle; hiding leaves it where it stopped.
        if (visibility == VISIBLE) {
            resetRotation();
        }
    }

    public void resetRotation() {
        rotation = 90 + 180;
    }
}
