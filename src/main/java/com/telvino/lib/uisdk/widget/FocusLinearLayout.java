/*
 * A LinearLayout with the focus drawing hooks of the other widgets but fixed answers to most focus
 * queries: empty focus padding, null params, clipped focus and focus never enabled. A drawer and
 * item handed in by onFocusAnimate are painted under the content in onDraw or over the children in
 * dispatchDraw. Here the optional overlay is drawn before the above-content focus rather than
 * after it. With child overlapping turned on, the focused child is drawn last, and each computed
 * draw position is logged.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.LayoutScaler;

public class FocusLinearLayout extends LinearLayout implements FocusDrawStrategy, FocusTarget {
    private static final String TAG = "FocusLinearLayout";
    private static final boolean DEBUG = false;

    private Paint overlayPaint;
    private BaseFocusDrawer focusDrawer;
    protected int overlayColor = 0; //默认不画focus overlay
    /**
     * Mirrors whether custom child drawing order is on, and is reported through hasFocusDrawn.
     */
    private boolean childOverlapping = false;
    protected int roundedCornerRadius;
    private boolean drawFocusAboveContent = true;
    private FocusItem focusItem;

    public FocusLinearLayout(Context context) {
        super(context);
        initView();
    }

    public FocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutScaler.scalePadding(this);
        overlayPaint = new Paint();
        // ViewGroups skip onDraw unless this flag is cleared; below-content focus is painted
        // there.
        setWillNotDraw(false);
    }

    /**
     * Climbs the parent chain to the nearest FocusManagerLayout and asks it for its focused view;
     * returns null when no such ancestor exists.
     */
    private View getFocusedViewFromFocusManagerLayout() {
        View focusView = null;
        ViewParent parent = this.getParent();
        while (!(parent instanceof FocusManagerLayout)) {
            if (null == parent) {
                break;
            }

            parent = parent.getParent();
        }

        if (parent instanceof FocusManagerLayout) {
            focusView = ((FocusManagerLayout) parent).getFocusedView();
        }

        return focusView;
    }

    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    public boolean isHorizontal() {
        return getOrientation() == HORIZONTAL;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public Rect getItemRect() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return rect;
    }

    @Override
    public Rect getPaddingRect() {
        // A new empty Rect on every call, so a caller that changes it has no effect on this view.
        return new Rect();
    }

    @Override
    public FocusParams getFocusParams() {
        return null;
    }

    @Override
    public boolean isFocusClipped() {
        return true;
    }

    @Override
    public boolean isFocusEnabled() {
        // Always false here, unlike the sibling widgets, which ask their ancestors.
        return false;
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
    public boolean hasFocusDrawn() {
        return childOverlapping;
    }

    /**
     * Enabling this makes the framework call getChildDrawingOrder so the focused child paints over
     * its neighbours.
     */
    public void setHasChildOverlappingRendering(boolean isFilled) {
        childOverlapping = isFilled;
        if (childOverlapping) {
            setChildrenDrawingOrderEnabled(true);
        } else {
            setChildrenDrawingOrderEnabled(false);
        }
    }

    public void setDrawFocusAboveContent(boolean drawFocusAboveContent) {
        this.drawFocusAboveContent = drawFocusAboveContent;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With no focused child, the default order is used.
        if (getFocusedChild() == null) {
            return super.getChildDrawingOrder(childCount, i);
        }

        int focusedIndex = indexOfChild(getFocusedChild());

        // Example with four children and focus on index 0: positions 0 to 3 return 3, 2, 1, 0, so
        // the whole row is reversed and the focused child comes last. Each result is logged once
        // per child on every draw pass.
        if (i < focusedIndex) { //前面的排列不变
            Log.d(TAG, "order is =>" + i);
            return i;
        }
        if (i < childCount - 1) {
            Log.d(TAG, "order is =>" + (focusedIndex + (childCount - 1) - i)); //后面的一段逆序显示
            return focusedIndex + (childCount - 1) - i;
        } else {
            Log.d(TAG, "order is =>" + focusedIndex);
            return focusedIndex; //最后绘制指定view
        }
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem item) {
        // Only stored; both draw paths read them on the next draw.
        this.focusDrawer = focusDrawer;
        this.focusItem = item;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!drawFocusAboveContent) {
            // Runs before super.onDraw, so children and this view's own drawing cover the focus.
            drawFocusDrawer(canvas);
        }

        super.onDraw(canvas);
    }

    public int getOverlayColor() {
        return overlayColor;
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
        // Values of zero or less are ignored, so a set radius can only be replaced by another
        // positive one.
        if (v > 0) {
            this.roundedCornerRadius = v;
        }
    }

    private void drawFocusDrawer(Canvas canvas) {
        if (focusDrawer != null && focusItem != null) {
            focusDrawer.drawFocus(canvas, focusItem);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The overlay comes before the above-content focus, so the focus stays visible over it.
        drawOverlay(canvas);

        if (drawFocusAboveContent) {
            drawFocusDrawer(canvas);
        }
    }

    private void drawOverlay(Canvas canvas) {
        if (overlayColor != 0) {
            canvas.save();

            Rect drawingRect = getItemRect(); // 不画paddingRect
            RectF drawingRectF = new RectF(drawingRect);

            // Without a focus item, the drawing rect, which follows scroll offsets, is filled
            // directly. With one, the drawer paints the background with the same color and with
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

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams original = super.generateLayoutParams(attrs);
        // Margins from XML are scaled like padding, in place, so the params stay
        // LinearLayout.LayoutParams.
        return (LayoutParams) LayoutScaler.scaleLayoutParamsInPlace(original);
    }
}
