/*
 * Makes a RelativeLayout a focus target that paints its own focus frame and an optional colour
 * overlay. onFocusAnimate hands in a drawer and item, and both are kept. dispatchDraw uses them to
 * paint the frame over the children; onDraw does so when the frame goes below the content.
 * drawOverlay uses them to fill the overlay; without them, a plain or rounded rect fills the
 * drawing bounds. With overlapping rendering on, the focused child is drawn last. On gaining
 * focus, the layout invalidates the nearest FocusTarget ancestor that reports hasFocusDrawn.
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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.LayoutScaler;

public class FocusRelativeLayout extends RelativeLayout implements FocusDrawStrategy, FocusTarget {
    private static final String TAG = "FocusRelativeLayout";
    private static final boolean DEBUG = false;

    protected FocusItem focusItem;
    /**
     * Returned as is by getPaddingRect. setFocusPadding(Rect) swaps in the caller's object, after
     * which the four-int overload writes into that same object.
     */
    protected Rect focusPadding = new Rect(17, 27, 17, 27);
    protected FocusParams focusParams = null;
    /**
     * 0 turns the overlay off, and drawOverlay returns at once.
     */
    protected int overlayColor = 0;
    protected int overlayRadius;
    private Paint paint;
    private BaseFocusDrawer focusDrawer;
    private boolean overlappingRendering = false;
    private boolean drawFocusAboveContent = true;

    /**
     * Reused by getItemRect, so each call returns the same Rect, overwritten with the current
     * drawing rect.
     */
    private Rect itemRectCache = new Rect();

    public FocusRelativeLayout(Context context) {
        super(context);
        init();
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutScaler.scalePadding(this);
        setWillNotDraw(false);
        paint = new Paint();
    }

    /**
     * 设置覆盖在内容之上的遮罩颜色
     *
     * @param color 颜色值
     */
    public void setOverlayColor(@ColorInt int color) {
        overlayColor = color;
    }

    public void setOverlayRoundedConnerRadius(int radius) {
        // Values of 0 or less are ignored, so once a radius is set the overlay cannot go back to a
        // plain rect.
        if (radius > 0) {
            this.overlayRadius = radius;
        }
    }

    @Override
    public boolean hasFocusDrawn() {
        return overlappingRendering;
    }

    /**
     * 设置子View是否重叠绘制，开启后获得焦点的子View最后绘制
     *
     * @param hasChildOverlappingRendering true, 启用自定义子View绘制顺序
     */
    public void setHasChildOverlappingRendering(boolean hasChildOverlappingRendering) {
        overlappingRendering = hasChildOverlappingRendering;
        if (overlappingRendering) {
            setChildrenDrawingOrderEnabled(true);
        } else {
            setChildrenDrawingOrderEnabled(false);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (getFocusedChild() == null) {
            i = super.getChildDrawingOrder(childCount, i);
        } else {
            int position = indexOfChild(getFocusedChild());
            if (i >= position) {
                if (i < childCount - 1) {
                    i = position + (childCount - 1) - i;
                } else {
                    i = position;
                }
            }
        }
        return i;
    }

    /**
     * 获取View的绘制区域
     *
     * @return
     */
    @Override
    public Rect getItemRect() {
        getDrawingRect(itemRectCache);
        return itemRectCache;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay, and by default the focus frame, are painted after the children so they
        // cover them.
        super.dispatchDraw(canvas);

        drawOverlay(canvas);

        if (drawFocusAboveContent) {
            drawFocusFrame(canvas);
        }

    }

    private void drawOverlay(Canvas canvas) {
        if (overlayColor == 0) {
            return;
        }
        canvas.save();
        Rect rect = getItemRect();
        RectF rectF = new RectF(rect);
        // focusItem and focusDrawer are set together in onFocusAnimate. Without an item, a
        // plain or rounded rect is filled over the drawing rect.
        if (focusItem == null) {
            paint.setColor(overlayColor);
            if (overlayRadius == 0) {
                canvas.drawRect(rectF, paint);
            } else {
                canvas.drawRoundRect(rectF, overlayRadius, overlayRadius, paint);
            }
        } else {
            // The overlay colour and radius are handed to the drawer, which fills them for the
            // focus item instead of the drawing rect.
            focusDrawer.drawFocusBackground(canvas, focusItem, overlayColor, overlayRadius, overlayRadius);
        }
        canvas.restore();
    }

    @Override
    public Rect getPaddingRect() {
        return focusPadding;
    }

    public void setFocusPadding(Rect padding) {
        this.focusPadding = padding;
    }

    public void setFocusPadding(int left, int top, int right, int bottom) {
        focusPadding.left = left;
        focusPadding.top = top;
        focusPadding.right = right;
        focusPadding.bottom = bottom;
    }

    @Override
    public FocusParams getFocusParams() {
        return focusParams;
    }

    public void setFocusParams(FocusParams focusParams) {
        this.focusParams = focusParams;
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
    public boolean isFocusClipped() {
        return true;
    }

    @Override
    public boolean isFocusEnabled() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof FocusManagerLayout) {
                return false;
            }
            if (parent instanceof FocusTarget) {
                return ((FocusTarget) parent).isFocusEnabled();
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem focusItem) {
        this.focusDrawer = focusDrawer;
        this.focusItem = focusItem;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof FocusTarget) {
                    break;
                }
                parent = parent.getParent();
            }
            if (parent != null
                    && parent instanceof FocusDrawStrategy
                    && ((FocusDrawStrategy) parent).hasFocusDrawn()) {
                ((View) parent).invalidate();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public boolean isLayoutRequested() {
        return super.isLayoutRequested();
    }

    public void setDrawFocusAboveContent(boolean drawFocusAboveContent) {
        this.drawFocusAboveContent = drawFocusAboveContent;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the frame placed below the content, it is drawn before this view's own content and
        // so before its children too.
        if (!drawFocusAboveContent) {
            drawFocusFrame(canvas);
        }
        super.onDraw(canvas);
    }

    private void drawFocusFrame(Canvas canvas) {
        if (focusDrawer != null) {
            if (focusItem != null) {
                focusDrawer.drawFocus(canvas, focusItem);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams lp = super.generateLayoutParams(attrs);
        return (LayoutParams) LayoutScaler.scaleLayoutParams(lp);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }
}
