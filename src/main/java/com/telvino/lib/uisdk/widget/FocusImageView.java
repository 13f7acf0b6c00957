/*
 * An ImageView with the same focus hooks as the layout widgets. A drawer and item handed in by
 * onFocusAnimate are painted either before the image in onDraw or after it in dispatchDraw, and an
 * optional colored overlay follows. It has no children to reorder, so hasFocusDrawn is always
 * false, and it reports its focus as unclipped. On gaining focus it invalidates the nearest
 * FocusTarget ancestor when that ancestor reports hasFocusDrawn, and isFocusEnabled is answered by
 * the same ancestor chain.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.LayoutScaler;

public class FocusImageView extends ImageView implements FocusDrawStrategy, FocusTarget {
    protected static final boolean DEBUG = false;

    private BaseFocusDrawer focusDrawer;
    private Paint overlayPaint;

    /**
     * Zero, the field default, turns drawOverlay off.
     */
    protected int overlayColor;
    protected final String tag = this.getClass().getSimpleName();
    protected FocusItem focusItem;
    protected FocusParams focusParams = null;

    /**
     * Unlike the layouts, this starts with a nonzero default. getPaddingRect returns this object
     * itself; the Rect setter replaces it with the caller's object, which the int setter then
     * changes in place.
     */
    private Rect focusPadding = new Rect(59, 99, 59, 99);
    protected int roundedCornerRadius = 0;
    private boolean drawFocusAboveContent = true;

    public FocusImageView(Context context) {
        super(context);
        initView();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutScaler.scalePadding(this);
        // Keeps onDraw active; focus is painted there when it must sit under the image.
        setWillNotDraw(false);
        overlayPaint = new Paint();
    }

    @Override
    public Rect getItemRect() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return rect;
    }

    @Override
    public void onFocusOutStep(int step, int totalSteps) {

    }

    @Override
    public void onFocusInStep(int step, int totalSteps) {

    }

    @Override
    public void drawBehindItems(Canvas canvas) {

    }

    @Override
    public void drawAboveItems(Canvas canvas) {

    }

    @Override
    public Rect getPaddingRect() {
        return focusPadding;
    }

    public void setFocusPadding(Rect paddingRect) {
        this.focusPadding = paddingRect;
    }

    public void setFocusPadding(int left, int top, int right, int bottom) {
        this.focusPadding.left = left;
        this.focusPadding.top = top;
        this.focusPadding.right = right;
        this.focusPadding.bottom = bottom;
    }

    @Override
    public FocusParams getFocusParams() {
        return focusParams;
    }

    public void setFocusParams(FocusParams params) {
        this.focusParams = params;
    }

    @Override
    public boolean hasFocusDrawn() {
        // An ImageView has no children whose drawing order could depend on focus.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Invalidates the nearest FocusTarget ancestor only when it is a FocusDrawStrategy
        // reporting hasFocusDrawn, so that ancestor redraws its children in an order that puts the
        // focused one last.
        if (gainFocus) {
            ViewParent parent = this.getParent();

            while (null != parent && (!(parent instanceof FocusTarget))) {
                parent = parent.getParent();
            }
            if (null != parent && parent instanceof FocusDrawStrategy) {
                if (((FocusDrawStrategy) parent).hasFocusDrawn()) {
                    ((View) parent).invalidate();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isFocusClipped() {
        return false;
    }

    @Override
    public boolean isFocusEnabled() {
        // The first FocusTarget above this view answers; hitting a FocusManagerLayout or the root
        // first gives false.
        ViewParent parent = this.getParent();

        while (null != parent && (!(parent instanceof FocusManagerLayout))) {
            if (parent instanceof FocusTarget) {
                return ((FocusTarget) parent).isFocusEnabled();
            }
            parent = parent.getParent();
        }

        return false;
    }

    /**
     * 设置overlay颜色，这样焦点块获焦之后会被覆盖
     */
    public void setOverlayColor(@ColorInt int overlayColor) {
        this.overlayColor = overlayColor;
    }

    /**
     * 设置焦点块背景圆角
     */
    public void setOverlayRoundedConnerRadius(int v) {
        // Non-positive values are ignored, so a set radius stays until another positive value
        // replaces it.
        if (v > 0) {
            this.roundedCornerRadius = v;
        }
    }

    public void setDrawFocusAboveContent(boolean drawFocusAboveContent) {
        this.drawFocusAboveContent = drawFocusAboveContent;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem item) {
        // Only stored here; the next draw pass reads both values.
        this.focusDrawer = focusDrawer;
        this.focusItem = item;
    }

    private void drawFocusDrawer(Canvas canvas) {
        if (focusDrawer != null && focusItem != null) {
            focusDrawer.drawFocus(canvas, focusItem);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so the image covers the focus, while the background painted
        // earlier by View.draw stays beneath it.
        if (!drawFocusAboveContent) {
            drawFocusDrawer(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // View.dispatchDraw draws nothing for a view without children, but it runs after onDraw,
        // so focus and overlay land on top of the image.
        super.dispatchDraw(canvas);

        if (drawFocusAboveContent) {
            drawFocusDrawer(canvas);
        }
        drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        if (overlayColor != 0) {
            canvas.save();

            Rect drawingRect = getItemRect(); // 不画paddingRect
            RectF drawingRectF = new RectF(drawingRect);

            // Without a focus item, the drawing rect is filled directly, square or rounded. With
            // one, the drawer paints the background using the overlay color and the same radius on
            // both axes.
            if (focusItem == null) {
                overlayPaint.setColor(overlayColor);
                if (roundedCornerRadius == 0) {
                    canvas.drawRect(drawingRectF, overlayPaint);
                } else {
                    canvas.drawRoundRect(drawingRectF, roundedCornerRadius, roundedCornerRadius, overlayPaint);
                }
            } else {
                focusDrawer.drawFocusBackground(canvas, focusItem, overlayColor, roundedCornerRadius, roundedCornerRadius);
            }

            canvas.restore();
        }
    }
}
