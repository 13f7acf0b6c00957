/*
 * Scrolls this LinearLayout along its orientation in response to D-pad presses, and paints a focus
 * frame and an optional overlay over its content. After normal key dispatch, dispatchKeyEvent asks
 * the focus searcher for the next focus target and maps that view's rectangle into this layout's
 * coordinates. One of the computeScroll* methods then writes a signed pixel distance into
 * pendingScrollDelta. When that method returns true, the Scroller is started, or a running one is
 * retargeted, and computeScroll applies its frames through scrollTo. The drawer and item passed to
 * onFocusAnimate are painted above or below the children, and with overlapping rendering on, the
 * focused child is drawn last. No key-driven scrolling happens until a mode other than MODE_NONE
 * is set.
 */
package com.telvino.lib.uisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.BaseFocusDrawer;
import unnamed.CubicBezierInterpolator;
import unnamed.FocusDrawStrategy;
import unnamed.FocusItem;
import unnamed.FocusParams;
import unnamed.FocusSearcher;
import unnamed.FocusTarget;
import unnamed.FocusUtils;
import unnamed.LayoutScaler;

/**
 * Draws the focus effect on this view group .
 *
 */
public class FocusScrollLinearLayout extends LinearLayout implements FocusDrawStrategy, FocusTarget {
    private static final String TAG = "FocusScrollLinearLayout";
    /**
     * Gates only the draw-order log; the other Log.d calls in this class run unconditionally.
     */
    private static final boolean DEBUG = true;


    /**
     * MODE_NONE turns key-driven scrolling off. MODE_PREVIEW scrolls only when the next item would
     * come nearer than its preview length to a viewport edge. MODE_CENTER measures the item's
     * center against the visible center.
     */
    @IntDef({MODE_NONE, MODE_CENTER, MODE_PREVIEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollMode{}

    public static final int MODE_NONE = 1;
    public static final int MODE_CENTER = 2;
    public static final int MODE_PREVIEW = 3;

    private Context context;


    /**
     * Replaced by setScrollInterpolator, so keep no other reference to it; computeScroll and
     * dispatchKeyEvent always read the current instance.
     */
    protected Scroller scroller;

    private Interpolator interpolator;


    /**
     * Pixel margins, used only in MODE_PREVIEW, that a scroll keeps between the next focused item
     * and the matching viewport edge.
     */
    private int previewTopLength = 0;
    private int previewBottomLength = 0;
    private int previewLeftLength = 0;
    private int previewRightLength = 0;

    /**
     * Signed pixel distance for the next scroll along the orientation, negative toward the start.
     * The computeScroll* methods write it and dispatchKeyEvent consumes it, zeroing it whenever no
     * scroll is started or extended.
     */
    private int pendingScrollDelta = 0;


    /** holds onto the information of how to draw focus effects. **/
    private BaseFocusDrawer focusDrawer;
    private FocusItem focusItem;
    /**
     * When true, the custom child drawing order is enabled and hasFocusDrawn reports true.
     */
    private boolean hasChildOverlappingRendering = false;

    private int scrollDuration = 250;
    /**
     * Last position taken from the scroller; used here only for the per-frame step logs.
     */
    private int lastScrollY;
    private int lastScrollX;
    private int scrollMode = MODE_NONE;

    /**
     * When true, PREVIEW and CENTER scrolls toward the end are not capped at the last child's
     * edge, so the viewport may move past it.
     */
    private boolean scrollIgnoresEdge = false;

    /**
     * True paints the focus frame after the children in dispatchDraw; false paints it before this
     * view's own content in onDraw.
     */
    private boolean drawFocusAboveContent = true;

    /*************overlay related attributes*****************/
    private Paint paint;
    protected int cornerRadius;
    /**
     * Overlay color; 0 turns the overlay off. With cornerRadius 0 the overlay is a plain
     * rectangle.
     */
    protected int overlayColor = 0;
    /**
     * Counts computeScroll frames of the current animation for logging; reset when the scroller
     * reports it has finished.
     */
    private int frameCount = 0;

    /**
     * 设置插值
     *
     */
    public void setScrollInterpolator(Interpolator interpolator) {
        // A new Scroller is built with the interpolator, so an animation still running on the old
        // instance stops being applied and the next scroll starts from the view's current offset.
        if (interpolator == null)
            throw new IllegalArgumentException("the interpolator can not be null");
        this.interpolator = interpolator;
        scroller = new Scroller(context, this.interpolator);
    }

    public FocusScrollLinearLayout(Context context) {
        super(context);
        initScroller(context);
    }

    public FocusScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public FocusScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }


    private void initScroller(Context context) {
        LayoutScaler.scalePadding(this);
        // Default easing curve; setScrollInterpolator can replace it.
        interpolator = new CubicBezierInterpolator(0.4f, 0.28f, 0.29f, 1.0f);
        this.context = context;

        // 初始化Scroller
        scroller = new Scroller(this.context, interpolator);
        // ViewGroups skip onDraw by default; clearing that flag lets onDraw paint the focus frame
        // when it belongs below the content.
        setWillNotDraw(false);
        paint = new Paint();
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        scroller.startScroll(startX, startY, dx, dy, duration);
        // invalidate schedules a draw pass, and that pass calls computeScroll to apply the first
        // frame.
        invalidate();
    }

    /**
     * dx and dy are offsets from the current scroll position, not absolute targets.
     */
    public void smoothScrollTo(int dx, int dy, int duration) {
        // A running animation is stopped, not completed. The new one starts from
        // getScrollX/getScrollY, the offsets the last applied frame left, so the old animation's
        // remaining distance is dropped.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            scroller.forceFinished(true);
        }

        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    /**
     * 设置上边预留的长度
     */
    public void setPreviewTopLength(int previewTopLength) {
        this.previewTopLength = previewTopLength;
    }

    /**
     * 设置下边预留的长度
     */
    public void setPreviewBottomLength(int previewBottomLength) {
        this.previewBottomLength = previewBottomLength;
    }

    /**
     * 设置左边预留的长度
     */
    public void setPreviewLeftLength(int previewLeftLength) {
        this.previewLeftLength = previewLeftLength;
    }

    /**
     * 设置右边预留的长度
     */
    public void setPreviewRightLength(int previewRightLength) {
        this.previewRightLength = previewRightLength;
    }

    /**
     * Milliseconds for scrolls started from an idle scroller; extensions of a running scroll use a
     * length derived from the delta instead.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setScrollMode(@ScrollMode int scrollType) {
        scrollMode = scrollType;
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Normal dispatch runs first, so children handle the key before the scroll is computed.
        // The returned flag is passed on unchanged whatever the scroll does.
        boolean handled = super.dispatchKeyEvent(event);

        if (scrollMode == MODE_NONE)
            return handled;

        // Key-up events, non-D-pad keys and moves that need no scroll all take the else branch,
        // which zeroes the pending delta.
        if (shouldScrollForKey(event) && Math.abs(pendingScrollDelta) > 0) {
            // A scroll is already running, so its end point moves by the new delta, measured from
            // the current offset. The animation is extended by |delta/2| ms, with integer division
            // first, so -101 gives 50. A held key thus pushes the same animation further instead
            // of restarting it.
            if (scroller.isFinished() == false) {
                // 表示在执行递增计算
                if (isVertical()) {
                    scroller.setFinalY(getScrollY() + pendingScrollDelta);
                } else {
                    scroller.setFinalX(getScrollX() + pendingScrollDelta);
                }
                scroller.extendDuration(Math.abs(pendingScrollDelta / 2));
            } else {
                // 表示在空闲状态中
                if (isVertical())
                    startScroll(getScrollX(), getScrollY(), 0, pendingScrollDelta, scrollDuration);
                else
                    startScroll(getScrollX(), getScrollY(), pendingScrollDelta, 0, scrollDuration);
            }
        } else {
            pendingScrollDelta = 0;
            invalidate();
        }

        return handled;
    }

    /**
     *
     * 获取当前布局的底部边界  这里包括margin的边界
     *
     */
    private int getBottomEdge() {
        // Bottom of the last child plus its bottom margin, in content coordinates. With no
        // children, getChildAt(-1) returns null and the result is 0. Only the last child is
        // inspected.
        int edge = 0;
        int childCount = this.getChildCount();
        View view = this.getChildAt(childCount - 1);

        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int margin = 0;
            if (params instanceof MarginLayoutParams)
                margin = ((MarginLayoutParams) params).bottomMargin;

            edge = view.getBottom() + margin;
        }

        return edge;
    }


    /**
     *
     * 获取当前布局的有边界  这里包括margin的边界
     *
     */
    private int getRightEdge() {
        // Horizontal counterpart of getBottomEdge: the last child's right plus its right margin,
        // or 0 with no children.
        int edge = 0;
        int childCount = this.getChildCount();
        View view = this.getChildAt(childCount - 1);

        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int margin = 0;
            if (params instanceof MarginLayoutParams)
                margin = ((MarginLayoutParams) params).rightMargin;

            edge = view.getRight() + margin;
        }

        return edge;
    }


    /**
     *
     * 判断后代view和自己的关系 直接或者间接父子
     *
     */
    private boolean isDescendant(View childView) {
        // Walks parents upward from the view. It returns true once this layout is reached and
        // false when the chain ends in null, so passing this layout itself gives false.
        if (childView == null) return false;
        ViewParent v = childView.getParent();
        if (v == this)
            return true;
        do {
            if (v != null && v != this) {

            } else {
                break;
            }
            v = v.getParent();
        } while (v != this);

        if (v == this)
            return true;

        return false;
    }

    /**
     *
     * 是否需要滚动 根据keyEvent方向判断滚动参数
     *
     */
    private boolean shouldScrollForKey(KeyEvent event) {
        // On a D-pad key-down, decides whether the next focus target lies where the current mode
        // wants a scroll, leaving the distance in pendingScrollDelta. It returns false for key-up,
        // for other keys, when there is no candidate or the candidate is outside this layout, and
        // for keys across the orientation.
        boolean shouldScroll = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                // A direction of -1 from the key mapping yields a null candidate.
                View focusCandidate = this.findFocusCandidate(FocusUtils.keyCodeToDirection(event.getKeyCode()));
                if (focusCandidate == null)
                    break;

                // 可见区域的矩形对象 此时未加入 padding 属性
                Rect visibleRect = new Rect();
                // The visible rect is measured from this view's own top-left, not from the scroll
                // offset, so its width, height and center are viewport values unaffected by
                // scrolling.
                this.getLocalVisibleRect(visibleRect);


                // 判断展示焦点后代视图和父布局关系
                boolean isDescendant = this.isDescendant(focusCandidate);

                if (isDescendant) {
                    // 相对自身的相对矩形
                    Rect itemRect = this.getDescendantRect(focusCandidate);
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (isHorizontal())
                                break;
                            shouldScroll = this.computeScrollDown(itemRect, visibleRect);
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (isHorizontal())
                                break;
                            shouldScroll = this.computeScrollUp(itemRect, visibleRect);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (isVertical())
                                break;
                            shouldScroll = this.computeScrollLeft(itemRect, visibleRect);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (isVertical())
                                break;
                            shouldScroll = this.computeScrollRight(itemRect, visibleRect);
                            break;
                    }
                }


                break;
        }

        return shouldScroll;
    }


    /**
     *
     * 搜索下一个焦点view
     *
     */
    private View findFocusCandidate(int direction) {

        // Asks FocusSearcher, within this layout, for the view that would take focus from the
        // focused view in the given direction.
        View childView = null;
        View focusedView = null;
        if (direction == -1)
            return childView;

        focusedView = this.getFocusedViewFromFocusManagerLayout();
        childView = FocusSearcher.getInstance().findNextFocus(this, focusedView, direction);

        return childView;
    }

    /**
     * Returns the focused view of the nearest FocusManagerLayout ancestor, or null when no
     * ancestor is one.
     */
    private View getFocusedViewFromFocusManagerLayout() {
        View v = null;
        ViewParent parent = this.getParent();
        if (!(parent instanceof FocusManagerLayout)) {
            do {
                if (parent == null)
                    return v;

                parent = parent.getParent();
            } while (!(parent instanceof FocusManagerLayout));
        }

        if (parent instanceof FocusManagerLayout)
            v = ((FocusManagerLayout)parent).getFocusedView();
        else
            v = null;

        return v;
    }

    private boolean isVertical() {
        return this.getOrientation() == VERTICAL;
    }


    private boolean isHorizontal() {
        return this.getOrientation() == HORIZONTAL;
    }


    /**
     * Scroll toward the start of a horizontal layout. In PREVIEW, take scrollX 300, item left 320
     * and preview 100: 320-300 = 20 < 100, so the delta is -80. The delta is limited to -scrollX
     * so the offset never drops below 0.
     */
    private boolean computeScrollLeft(Rect itemRect, Rect visibleRect) {
        boolean shouldScroll = true;
        // 屏幕中心点x
        int visibleCenterX = visibleRect.centerX();

        switch (scrollMode) {
            case MODE_NONE:
            default:
                shouldScroll = false;
                break;
            case MODE_PREVIEW:
                if ((itemRect.left - getScrollX()) < previewLeftLength) {
                    pendingScrollDelta = itemRect.left - getScrollX() - previewLeftLength;
                    if (Math.abs(pendingScrollDelta) > getScrollX())
                        pendingScrollDelta = - getScrollX();
                } else {
                    shouldScroll = false;
                }
                break;
            case MODE_CENTER:
                // Example: item left 400, width 200 and visible center 640 give 500-640 = -140.
                // With scrollX 100 the delta is limited to -100. A non-negative result means no
                // left scroll.
                pendingScrollDelta = itemRect.left + itemRect.width() / 2 - visibleCenterX;
                if (getScrollX() + pendingScrollDelta < 0)
                    pendingScrollDelta = - getScrollX();

                if (pendingScrollDelta >= 0) {
                    pendingScrollDelta = 0;
                    shouldScroll = false;
                }
                break;
        }

        return shouldScroll;
    }

    /**
     * Scroll toward the end of a horizontal layout, capped unless scrollIgnoresEdge. Example in
     * PREVIEW: viewport width 1280, scrollX 0, item right 1250, preview 100. Since 1350 > 1280 the
     * delta is 70; a right edge at 1300 caps it to 1300-1280 = 20.
     */
    private boolean computeScrollRight(Rect itemRect, Rect visibleRect) {
        boolean shouldScroll = true;
        int rightEdge = this.getRightEdge();
        // 屏幕显示中心x坐标
        int visibleCenterX = visibleRect.centerX();
        // 屏幕显示宽度
        int visibleWidth = visibleRect.width();


        switch (scrollMode) {
            case MODE_NONE:
            default:
                shouldScroll = false;
                break;
            case MODE_PREVIEW:
                if ((itemRect.right + previewRightLength - getScrollX()) > visibleWidth) {
                    pendingScrollDelta = itemRect.right + previewRightLength - getScrollX() - visibleWidth;
                    // 如果不忽略边缘 且到了边缘 limit
                    if (!scrollIgnoresEdge) {
                        if (pendingScrollDelta + getScrollX() + visibleWidth > rightEdge)
                            pendingScrollDelta = rightEdge - (getScrollX() + visibleWidth);
                        // A cap at or below zero means the content already ends inside the
                        // viewport, so no scroll is requested.
                        if (pendingScrollDelta <= 0)
                            shouldScroll = false;
                    }
                } else {
                    shouldScroll = false;
                }
                break;
            case MODE_CENTER:
                // Same center difference as the left case; the cap below reduces to rightEdge -
                // scrollX - visibleWidth.
                pendingScrollDelta = itemRect.left + itemRect.width() / 2 - visibleCenterX;
                if (!scrollIgnoresEdge) {
                    if (pendingScrollDelta + getScrollX() + visibleWidth > rightEdge)
                        pendingScrollDelta = pendingScrollDelta - (pendingScrollDelta + getScrollX() + visibleWidth - rightEdge);
                }
                // Only a positive delta counts for a right move; any other value is left in the
                // field for dispatchKeyEvent to zero.
                if (pendingScrollDelta <= 0)
                    shouldScroll = false;
                break;
        }

        return shouldScroll;
    }

    /**
     * Vertical counterpart of computeScrollLeft, using top edges, previewTopLength and scrollY;
     * the delta is negative and never takes scrollY below 0.
     */
    private boolean computeScrollUp(Rect itemRect, Rect visibleRect) {
        boolean shouldScroll = true;

        // 屏幕显示中心y坐标
        int visibleCenterY = visibleRect.centerY();

        switch (scrollMode) {
            case MODE_NONE:
            default:
                shouldScroll = false;
                break;
            case MODE_PREVIEW:
                // 如果 上面预览模式 且 如果 item top 坐标 距离 y 滚动距离 小于 预览距离
                if ((itemRect.top - getScrollY()) < previewTopLength) {
                    pendingScrollDelta = itemRect.top - getScrollY() - previewTopLength;
                    // Example: scrollY 50, item top 40, preview 120. Then 40-50 = -10 < 120 gives
                    // -130, whose size exceeds 50, so the delta becomes -50 and the scroll stops
                    // at the top.
                    if (Math.abs(pendingScrollDelta) > getScrollY())
                        pendingScrollDelta = - getScrollY();
                }
                else {
                    shouldScroll = false;
                }
                break;
            case MODE_CENTER:
                pendingScrollDelta = itemRect.top + itemRect.height() / 2 - visibleCenterY;
                if (getScrollY() + pendingScrollDelta < 0)
                    pendingScrollDelta = - getScrollY();

                if (pendingScrollDelta >= 0) {
                    pendingScrollDelta = 0;
                    shouldScroll = false;
                }
                break;
        }

        return shouldScroll;
    }

    /**
     * Vertical counterpart of computeScrollRight, using bottom edges, previewBottomLength and the
     * last child's bottom plus margin as the cap.
     */
    private boolean computeScrollDown(Rect itemRect, Rect visibleRect) {
        boolean shouldScroll = true;
        int bottomEdge = this.getBottomEdge();

        // 屏幕显示中心y坐标
        int visibleCenterY = visibleRect.centerY();
        // 屏幕显示高度
        int visibleHeight = visibleRect.height();

        switch (scrollMode) {
            case MODE_NONE:
            default:
                shouldScroll = false;
                break;
            case MODE_PREVIEW:
                // 如果 下面预览模式 且 如果 item bottom坐标 距离 y滚动距离 大于 预览距离
                if ((itemRect.bottom + previewBottomLength - getScrollY()) > visibleHeight) {
                    // Example: height 720, scrollY 200, item bottom 880, preview 60. Then 940-200
                    // = 740 > 720, so the delta is 20 before the edge cap.
                    pendingScrollDelta = itemRect.bottom + previewBottomLength - getScrollY() - visibleHeight;
                    // 如果不忽略边缘 且到了边缘 limit
                    if (!scrollIgnoresEdge) {
                        if (pendingScrollDelta + getScrollY() + visibleHeight > bottomEdge)
                            pendingScrollDelta = bottomEdge - (getScrollY() + visibleHeight);
                        if (pendingScrollDelta <= 0)
                            shouldScroll = false;
                    }
                } else {
                    shouldScroll = false;
                }
                break;
            case MODE_CENTER:
                pendingScrollDelta = (itemRect.top + itemRect.height() / 2) - visibleCenterY;
                if (!scrollIgnoresEdge) {
                    if (getScrollY() + pendingScrollDelta + visibleHeight > bottomEdge)
                        pendingScrollDelta -= (getScrollY() + pendingScrollDelta + visibleHeight - bottomEdge);
                }

                if (pendingScrollDelta <= 0)
                    shouldScroll = false;

                break;
        }

        return shouldScroll;
    }

    /**
     * Runs during each draw pass. While the scroller is active it applies the current position
     * with scrollTo and invalidates again, which schedules the next frame. The animation advances
     * one step per frame until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // scroller.computeScrollOffset()表示动画是否执行完成，如果否就进入循环
        if (scroller.computeScrollOffset()) {
            // 获取计算出的新的x、y坐标值
            int tempX = scroller.getCurrX();
            int tempY = scroller.getCurrY();

            // Frame count and step sizes feed only the logs.
            frameCount++;
            Log.d(TAG, "stepsY =>" + (lastScrollY - tempY));
            Log.d(TAG, "stepsX =>" + (lastScrollX - tempX));

            lastScrollX = tempX;
            lastScrollY = tempY;
            scrollTo(lastScrollX, lastScrollY);
            invalidate();
        } else {
            Log.d(TAG, "mFrame =>" + frameCount);
            frameCount = 0;
        }
    }


    /**
     * 获取焦点相对坐标矩形
     */
    @Override
    public Rect getItemRect() {
        // getDrawingRect includes the scroll offset, so this rect covers the viewport in content
        // coordinates and the overlay drawn from it stays over the visible area while scrolling.
        Rect rect = new Rect();
        this.getDrawingRect(rect);
        return rect;
    }

    @Override
    public Rect getPaddingRect() {
        // A new empty rect is returned on every call.
        return new Rect();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Each child's XML layout params pass through LayoutScaler; the cast requires it to hand
        // back a LinearLayout.LayoutParams.
        return (LinearLayout.LayoutParams) LayoutScaler.scaleLayoutParamsInPlace(super.generateLayoutParams(attrs));
    }


    /**
     *
     *  获取子后代相对父亲布局矩形
     */
    private Rect getDescendantRect(View descendant) {
        Rect rect = new Rect();
        descendant.getDrawingRect(rect);
        this.offsetDescendantRectToMyCoords(descendant, rect);

        return rect;
    }

    /**
     *
     * 是否忽略边界 对于最后Item直接求和判断出界问题
     *
     */
    public void setScrollIngoreEdge(boolean scrollIgnoreEdge) {
        scrollIgnoresEdge = scrollIgnoreEdge;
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
        // Focus effects count as enabled only while a scroll animation is running; FocusTextView
        // descendants read this through their own isFocusEnabled.
        return !scroller.isFinished();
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
        // FocusTextView invalidates this layout on gaining focus only when this returns true, so
        // the reordered drawing gets refreshed.
        return hasChildOverlappingRendering;
    }

    /**
     * check如果需要重叠  实现按照子view的顺序重新排列
     */
    public void setHasChildOverlappingRendering(boolean hasChildOverlappingRendering) {
        // getChildDrawingOrder is consulted only while children drawing order is enabled, so this
        // flag switches the reordering on and off.
        this.hasChildOverlappingRendering = hasChildOverlappingRendering;
        if (this.hasChildOverlappingRendering) {
            setChildrenDrawingOrderEnabled(true);
        } else {
            setChildrenDrawingOrderEnabled(false);
        }
    }

    public void setDrawFocusAboveContent(boolean enable) {
        drawFocusAboveContent = enable;
    }

    /**
     * 是否可以根据 childCount 获取当前焦点移出的index  来判断 重新排列倒序 获取 order 顺序
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draws the focused child last and the children after it in reverse. With 5 children and
        // child 1 focused, i=0→0, 1→4, 2→3, 3→2, 4→1, giving draw order 0,4,3,2,1. Without a
        // focused child the default order applies.
        if (getFocusedChild() == null)
            return super.getChildDrawingOrder(childCount, i);

        int focusedIndex = indexOfChild(getFocusedChild());
        int result = i;

        if (i < childCount - 1) {
            if (i >= focusedIndex)
                result = focusedIndex + childCount - 1 - i;
        }

        if (i == childCount - 1)
            result = focusedIndex;
        if (DEBUG) Log.d(TAG, "order is =>" + result);
        return result;
    }

    @Override
    public void onFocusAnimate(BaseFocusDrawer focusDrawer, FocusItem focusItem) {
        // Only stores the drawer and item; nothing is invalidated here, so they show on the next
        // draw pass.
        this.focusDrawer = focusDrawer;
        this.focusItem = focusItem;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, then the overlay, then the frame if enabled, so both lie on
        // top of the children.
        super.dispatchDraw(canvas);
        this.drawOverlay(canvas);
        if (drawFocusAboveContent)
            this.drawFocusFrame(canvas);

        Log.d(TAG, "dispatchDraw");
    }

    /**
     * onDraw runs before dispatchDraw, so a frame painted here lies beneath the children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 由于存在滑动场景 不能作为普通的焦点绘制以来方式  采用重写dispatchDraw的方式
        if (!drawFocusAboveContent)
            this.drawFocusFrame(canvas);

        super.onDraw(canvas);

    }

    private void drawFocusFrame(Canvas canvas) {
        // Nothing is drawn until onFocusAnimate has supplied both a drawer and an item.
        if (focusDrawer != null && focusItem != null)
            focusDrawer.drawFocus(canvas, focusItem);
    }

    private void drawOverlay(Canvas canvas) {
        // Nothing is drawn while overlayColor is 0; cornerRadius serves as both the x and y
        // radius.
        if (overlayColor != 0) {
            canvas.save();
            Rect drawingRect = this.getItemRect();
            RectF drawingRectF = new RectF(drawingRect);
            // Once a focus item exists, the overlay is drawn by the focus drawer instead of as a
            // plain rect.
            if (focusItem == null) {
                paint.setColor(overlayColor);
                if (cornerRadius == 0)
                    canvas.drawRect(drawingRectF, paint);
                else
                    canvas.drawRoundRect(drawingRectF, cornerRadius, cornerRadius, paint);
            } else {
                focusDrawer.drawFocusBackground(canvas, focusItem, overlayColor, cornerRadius, cornerRadius);
            }
            canvas.restore();
        }
    }
}
