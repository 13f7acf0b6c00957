/*
 * TextView that scales its padding and text size through LayoutScaler and paints a focus frame and
 * an optional colored overlay. It asks its focus-aware ancestor to redraw when it gains focus. The
 * drawer and item given to onFocusAnimate feed both drawing paths. The frame goes above the text
 * in dispatchDraw or below it in onDraw, depending on drawFocusAboveContent. isFocusEnabled defers
 * to the nearest FocusTarget ancestor below any FocusManagerLayout, such as
 * FocusScrollLinearLayout, which reports enabled while it scrolls.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import unnamed.BaseFocusDrawer;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusTarget;
import unnamed.LayoutScaler;

/**
 * A TextView that takes part in focus drawing and can draw a colored overlay.
 */
public class FocusTextView extends TextView implements FocusDrawStrategy, FocusTarget {
    @SuppressWarnings("unused")
    private static final String TAG = "TextView";
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;

    /*************overlay related attributes*****************/
    private Paint paint;
    protected int overlayRadius;
    protected int overlayColor = 0;

    private BaseFocusDrawer focusDrawer;
    private FocusItem focusItem;

    private boolean drawFocusAboveContent = true;

    /**
     * Padding reported through getPaddingRect. The four-int setter writes into whatever Rect is
     * held, including one passed to setFocusPadding(Rect).
     */
    protected Rect focusPadding = new Rect();
    protected FocusParams focusParams = null;

    public FocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FocusTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutScaler.scalePadding(this);
        // getTextSize returns pixels and the scaled value is set back with COMPLEX_UNIT_PX, so
        // display density is not applied a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutScaler.scale(this.getTextSize()));
        setWillNotDraw(false);
        paint = new Paint();
    }

    /**
     *
     * 直接获取 焦点矩形目标
     *
     */
    @Override
    public Rect getItemRect() {
        Rect rect = new Rect();
        this.getDrawingRect(rect);
        return rect;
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
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // 通知scl 绘制
            ViewParent scrollAwareFocusLayout = getParent();
            // Climbs to the nearest FocusTarget ancestor, ending at null when there is none.
            while (!(scrollAwareFocusLayout == null || scrollAwareFocusLayout instanceof FocusTarget)) {
                scrollAwareFocusLayout = scrollAwareFocusLayout.getParent();
            }

            // Only an ancestor reporting hasFocusDrawn is invalidated; FocusScrollLinearLayout
            // reports true while its overlapping rendering is on.
            if (scrollAwareFocusLayout != null && scrollAwareFocusLayout instanceof FocusDrawStrategy
                    && ((FocusDrawStrategy) scrollAwareFocusLayout).hasFocusDrawn()) {
                ((View)scrollAwareFocusLayout).invalidate();
            }

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The frame is drawn before the overlay here, so the overlay is painted over the frame,
        // the reverse of FocusScrollLinearLayout.
        super.dispatchDraw(canvas);
        if (drawFocusAboveContent)
            this.drawFocusFrame(canvas);
        this.drawOverlay(canvas);
    }

    private void drawOverlay(Canvas canvas) {
        // overlayColor 0 means no overlay. With a focus item present, the focus drawer paints the
        // background instead of the plain paint.
        if (overlayColor != 0) {
            canvas.save();
            Rect drawingRect = this.getItemRect();
            RectF drawingRectF = new RectF(drawingRect);
            if (focusItem == null) {
                paint.setColor(overlayColor);
                if (overlayRadius == 0)
                    canvas.drawRect(drawingRectF, paint);
                else
                    canvas.drawRoundRect(drawingRectF, overlayRadius, overlayRadius, paint);
            } else {
                focusDrawer.drawFocusBackground(canvas, focusItem, overlayColor, overlayRadius, overlayRadius);
            }
            canvas.restore();
        }
    }

    @Override
    public Rect getPaddingRect() {
        // Returns the held Rect itself, so changes made by the caller alter this view's focus
        // padding.
        return focusPadding;
    }

    public void setFocusPadding(Rect focusPadding) {
        this.focusPadding = focusPadding;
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

    /**
     * Returns the state of the nearest FocusTarget ancestor. The search returns false when it
     * reaches a FocusManagerLayout or runs out of parents first.
     */
    @Override
    public boolean isFocusEnabled() {
        ViewParent parent = this.getParent();
        boolean enabled = false;

        while (true) {
            if (parent != null) {
                if (!(parent instanceof FocusManagerLayout)) {
                    if (parent instanceof FocusTarget) {
                        enabled = ((FocusTarget) parent).isFocusEnabled();
                        break;
                    }

                    parent = parent.getParent();
                    continue;
                }
            }
            break;
        }
        return enabled;
    }

    public void setOverlayColor(@ColorInt int color) {
        this.overlayColor = color;
    }

    public void setOverlayRoundedConnerRadius(int radius) {
        // Values of 0 or less are ignored, so once set, the radius cannot be returned to a plain
        // rectangle through this setter.
        if (radius > 0)
            this.overlayRadius = radius;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem focusItem) {
        this.focusDrawer = focusDrawer;
        this.focusItem = focusItem;
    }

    @Override
    public boolean hasFocusDrawn() {
        return false;
    }

    public void setDrawFocusAboveContent(boolean enable) {
        drawFocusAboveContent = enable;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw precedes dispatchDraw in a draw pass, so a frame painted here lies under the
        // text.
        if (!drawFocusAboveContent)
            this.drawFocusFrame(canvas);

        super.onDraw(canvas);
    }

    private void drawFocusFrame(Canvas canvas) {
        if (focusDrawer != null && focusItem != null)
            focusDrawer.drawFocus(canvas, focusItem);

    }
}
