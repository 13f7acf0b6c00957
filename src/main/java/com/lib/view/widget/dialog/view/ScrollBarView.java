/*
 * A ScrollView whose height is capped at 512 px and whose top and bottom edges fade out while
 * content lies beyond them. Children are drawn into an offscreen layer, and a gradient drawn with
 * DST_OUT then erases part of them near each edge. On each scroll it also records whether the view
 * has reached the bottom of its content.
 */
package com.lib.view.widget.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ScrollBarView extends ScrollView {

    /**
     * Set only in onScrollChanged, so it is false until the first scroll.
     */
    private boolean atBottom;
    private static final int SHADOW_HEIGHT = 29;
    private Paint shadowPaint;
    private Shader shadowShader;

    public ScrollBarView(Context context) {
        super(context);
        initPaint();
    }

    public ScrollBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScrollBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        shadowPaint = new Paint();
        // A vertical gradient over one unit of height, running from opaque black to transparent.
        // Each draw scales it to SHADOW_HEIGHT with the shader's local matrix. Under DST_OUT the
        // opaque end erases the most content.
        shadowShader = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        shadowPaint.setShader(shadowShader);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cap is applied after super measures, so taller content stays scrollable inside 512
        // px.
        if (getMeasuredHeight() > 512) {
            setMeasuredDimension(getMeasuredWidth(), 512);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer covers the visible scrolled area, so DST_OUT erases only the children drawn
        // into it and not whatever lies below this view.
        int count = canvas.saveLayer(0, getScrollY(), getWidth(), getScrollY() + getHeight(), null, Canvas.ALL_SAVE_FLAG);
        {
            super.dispatchDraw(canvas);
            drawScrollShadows(canvas);
        }
        canvas.restoreToCount(count);
    }

    public void drawScrollShadows(Canvas canvas) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            Matrix shadowMatrix = new Matrix();
            final int scrollY = getScrollY();
            final int shadowLeft = child.getLeft();
            final int shadowRight = child.getRight();
            final int shadowTop = scrollY;
            final int shadowBottom = shadowTop + SHADOW_HEIGHT;
            // The top fade appears only once scrolled down, and the bottom fade only while content
            // remains below. Example: with height 512, child 800 and scrollY 100, the top fade
            // spans 100 to 129, and since 612 < 800 the bottom fade spans 583 to 612.
            if (scrollY > 0) {
                //top shadow
                shadowMatrix.setScale(1.0f, SHADOW_HEIGHT);
                // Scaling by 29 and moving to shadowTop puts the opaque end of the gradient at the
                // visible top edge.
                shadowMatrix.postTranslate(shadowLeft, shadowTop);
                shadowShader.setLocalMatrix(shadowMatrix);
                shadowPaint.setShader(shadowShader);
                canvas.drawRect(shadowLeft, shadowTop, shadowRight, shadowBottom, shadowPaint);
            }
            if (getHeight() + scrollY < child.getHeight()) {
                //bottom shadow
                final int bottomShadowBottom = getHeight() + scrollY;
                final int bottomShadowTop = bottomShadowBottom - SHADOW_HEIGHT;
                shadowMatrix.setScale(1.0f, SHADOW_HEIGHT);
                // Rotating flips the gradient so its opaque end sits at the bottom edge. After the
                // translate it covers bottomShadowBottom - 29 up to bottomShadowBottom.
                shadowMatrix.postRotate(180.0f);
                shadowMatrix.postTranslate(shadowLeft, bottomShadowBottom);
                shadowShader.setLocalMatrix(shadowMatrix);
                shadowPaint.setShader(shadowShader);
                canvas.drawRect(shadowLeft, bottomShadowTop, shadowRight, bottomShadowBottom, shadowPaint);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            // diff is 0 only when the last child's bottom meets the visible bottom exactly; any
            // other value clears the flag.
            int diff = (child.getBottom() - (getHeight() + getScrollY()));
            if (diff == 0) {
                atBottom = true;
            } else {
                atBottom = false;
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public boolean isAtBottom() {
        return atBottom;
    }
}
