/*
 * Linear layout that can draw only a horizontal slice of itself, optionally with rounded corners,
 * plus a shadow drawable around that slice. setDrawWidth() computes contentRect from a width and
 * an anchor side, and switches draw() from plain drawing to clipped drawing. draw() then clips to
 * contentRect, erases outside the rounded rect, and paints the shadow over contentRect grown by
 * shadowRect.
 */
package com.lib.view.widget.toast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.telvino.lib.uisdk.widget.FocusLinearLayout;

public class ToastLinearLayout extends FocusLinearLayout {
    public static final int DRAW_MODE_NONE = 0x00;
    public static final int DRAW_MODE_LEFT = 0x01;
    public static final int DRAW_MODE_RIGHT = 0x02;

    private RectF contentRect;
    private Path clipPath;
    private Paint paint;
    /**
     * Stays DRAW_MODE_NONE until setDrawWidth stores a mode; any other value makes draw() take the
     * clipping path.
     */
    private int drawMode;
    private int radius;

    private Drawable shadowDrawable;
    private Rect shadowRect;

    public ToastLinearLayout(Context context) {
        super(context);
        initView();
    }

    public ToastLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToastLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        contentRect = new RectF();
        clipPath = new Path();
        shadowRect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.WHITE);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Reverses the order when custom child drawing order is enabled. With three children,
        // drawing index 0 gets child 2, so the first child ends up on top.
        return getChildCount() - index - 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawMode == DRAW_MODE_NONE) {
            super.draw(canvas);
        } else {
            if (radius != 0) {
                // An offscreen layer is needed so the DST_OUT pass below erases only this layer's
                // pixels, not what is already on the canvas behind.
                canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
            } else {
                canvas.save(Canvas.CLIP_SAVE_FLAG);
            }
            canvas.clipRect(contentRect);
            super.draw(canvas);
            if (radius != 0) {
                // DST_OUT over the area outside an opaque rounded rect keeps only the content inside the rounded corners
                clipPath.reset();
                clipPath.setFillType(Path.FillType.INVERSE_WINDING);
                clipPath.addRoundRect(contentRect, radius, radius, Path.Direction.CCW);
                canvas.drawPath(clipPath, paint);
            }
            canvas.restore();
        }
        // The shadow is drawn in every mode after restore, so it is unclipped and lies over the
        // content. Before setDrawWidth, contentRect is empty at (0, 0, 0, 0).
        drawShadow(canvas);
    }

    private void drawShadow(Canvas canvas) {
        if (shadowDrawable == null) {
            return;
        }

        // Grows contentRect by shadowRect on each side. contentRect (26, 6, 226, 94) with insets
        // (26, 6, 26, 46) gives bounds (0, 0, 252, 140).
        int left = (int) (contentRect.left - shadowRect.left);
        int top = (int) (contentRect.top - shadowRect.top);
        int right = (int) (contentRect.right + shadowRect.right);
        int bottom = (int) (contentRect.bottom + shadowRect.bottom);

        shadowDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.draw(canvas);
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setShadowRect(Rect shadowRect) {
        this.shadowRect = shadowRect;
    }

    public void setDrawWidth(int width, int drawMode) {
        if (drawMode == ToastLinearLayout.DRAW_MODE_RIGHT) {
            int layoutWidth = getWidth();
            // With a layout 400 px wide, right padding 26 and width 100, the strip runs from 274
            // to 374; its height spans the padded area.
            contentRect.set(layoutWidth - width - getPaddingRight(), getPaddingTop(), layoutWidth - getPaddingRight(), getHeight() - getPaddingBottom());
            invalidate();
        } else if (drawMode == ToastLinearLayout.DRAW_MODE_LEFT) {
            contentRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight() - getPaddingBottom());
            invalidate();
        }

        // Other mode values leave contentRect unchanged and request no redraw, but are still
        // stored.
        this.drawMode = drawMode;
    }

    public void setRadius(int radius) {
        // Takes effect on the next draw; 0 selects the plain clip without a layer.
        this.radius = radius;
    }
}
