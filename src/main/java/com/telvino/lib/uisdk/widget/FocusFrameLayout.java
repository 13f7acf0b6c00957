/*
 * A FrameLayout that takes part in a focus system. A drawer and a focus item handed in through
 * onFocusAnimate are painted during this view's own draw pass: under its content in onDraw, or
 * over its children in dispatchDraw, and an optional colored overlay follows. When this view gains
 * focus it walks up to the nearest FocusTarget ancestor and invalidates it if that ancestor
 * reports hasFocusDrawn, so the ancestor can reorder its children around the newly focused one.
 * With child overlapping enabled, this layout paints its own focused child after its siblings.
 * Focus padding, params, overlay color and corner radius are plain state, read by the focus system
 * and by drawOverlay.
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
import android.widget.FrameLayout;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.LayoutScaler;

public class FocusFrameLayout extends FrameLayout implements FocusDrawStrategy, FocusTarget {

    protected static final boolean DEBUG = false;

    private Paint overlayPaint;
    private BaseFocusDrawer focusDrawer;
    /**
     * Tracks whether custom child drawing order is on; hasFocusDrawn reports this value to focused
     * descendants.
     */
    private boolean childOverlapping = false;
    /**
     * getPaddingRect returns this object itself, and the Rect setter stores the caller's object,
     * so a later call to the int setter writes into that caller's Rect.
     */
    protected Rect focusPadding = new Rect();
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Zero, the default, turns drawOverlay off entirely.
     */
    protected int overlayColor = 0;
    protected FocusItem focusItem;
    protected int roundedCornerRadius;
    protected FocusParams focusParams = null;

    /**
     * True paints focus in dispatchDraw after the children; false paints it in onDraw before them.
     */
    private boolean drawFocusAboveContent = true;

    public FocusFrameLayout(Context context) {
        super(context);
        initView();
    }

    public FocusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FocusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutScaler.scalePadding(this);
        // ViewGroups skip onDraw unless this flag is cleared, and onDraw is where focus is painted
        // when it sits under the content.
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
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Only gaining focus triggers work. The search stops at the first FocusTarget ancestor,
        // which is invalidated only if it is also a FocusDrawStrategy with overlapping children.
        // Its getChildDrawingOrder depends on which child now holds focus.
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

    public void setDrawFocusAboveContent(boolean drawFocusAboveContent) {
        this.drawFocusAboveContent = drawFocusAboveContent;
    }

    public void setFocusParams(FocusParams params) {
        this.focusParams = params;
    }

    @Override
    public FocusParams getFocusParams() {
        return focusParams;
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
        // Values of zero or less are ignored, so once a radius is set it stays until another
        // positive value replaces it. A radius of zero selects the square drawRect path.
        if (v > 0) {
            this.roundedCornerRadius = v;
        }
    }

    @Override
    public boolean hasFocusDrawn() {
        return childOverlapping;
    }

    /**
     * Turning this on makes the framework call getChildDrawingOrder, so the focused child is
     * painted after its siblings; the same flag answers hasFocusDrawn.
     */
    public void setHasChildOverlappingRendering(boolean isFilled) {
        childOverlapping = isFilled;
        if (childOverlapping) {
            setChildrenDrawingOrderEnabled(true);
        } else {
            setChildrenDrawingOrderEnabled(false);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With no focused child, the default order is used.
        if (getFocusedChild() == null) {
            return super.getChildDrawingOrder(childCount, i);
        }

        int focusedIndex = indexOfChild(getFocusedChild());

        // Example with five children and the focused one at index 1: draw positions 0 to 4 return
        // 0, 4, 3, 2, 1, so the focused child is painted last.
        if (i < focusedIndex) //前面的排列不变
            return i;
        if (i < childCount - 1)
            return focusedIndex + (childCount - 1) - i; //后面的一段逆序显示
        else
            return focusedIndex; //最后绘制指定view
    }

    @Override
    public boolean isFocusClipped() {
        return true;
    }

    @Override
    public boolean isFocusEnabled() {
        // Walks up until a FocusManagerLayout; the first FocusTarget met on the way decides.
        // Reaching the manager or the root without finding one yields false.
        ViewParent parent = this.getParent();

        while (null != parent && (!(parent instanceof FocusManagerLayout))) {
            if (parent instanceof FocusTarget) {
                return ((FocusTarget) parent).isFocusEnabled();
            } else {
                parent = parent.getParent();
            }
        }

        return false;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem item) {

        // Only stores the pair; both draw paths read it on the next draw, and once an item is set,
        // drawOverlay hands the overlay to this drawer.
        this.focusDrawer = focusDrawer;
        this.focusItem = item;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawFocusAboveContent) {
            // Runs before super.onDraw, so the focus lies under this view's own drawing but above
            // the background, which View.draw has already painted.
            drawFocusDrawer(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Children are drawn first, then the focus when it belongs above them, then the overlay,
        // which therefore covers both.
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

            // Without a focus item, the whole drawing rect, which follows scroll offsets, is
            // filled directly. With one, the drawer paints the background using the same color and
            // the same radius on both axes.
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

    private void drawFocusDrawer(Canvas canvas) {
        if (focusDrawer != null && focusItem != null) {
            focusDrawer.drawFocus(canvas, focusItem);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams original = super.generateLayoutParams(attrs);
        // Scaled in place, so the params keep their FrameLayout.LayoutParams type.
        return (LayoutParams) LayoutScaler.scaleLayoutParamsInPlace(original);
    }
}
