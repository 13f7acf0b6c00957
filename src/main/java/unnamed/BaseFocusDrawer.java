/*
 * Base class for the drawers that animate a focus frame inside a FocusManagerLayout. focusItem is
 * the item gaining focus. items holds items still animating out: setFocusItem moves a started
 * previous item there, and subclasses walk that list in drawAll using updateFocusScale, while
 * drawCurrent uses updateFocusLayout. Both update methods write scale, pivot and alpha into the
 * FocusItem, taking values from the target's FocusParams or else from the FocusAnimationConfig.
 * renderFocusItem then turns those values into a rect through computeFocusRect, paints it with a
 * FocusDrawable, and invalidates the layout so the next frame runs.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import java.util.ArrayList;

/**
 * 
 * 焦点绘制器的基类
 */
public abstract class BaseFocusDrawer {

    protected static final boolean DEBUG = FocusUtils.DEBUG;

    /**
     * Static, so one monitor is shared by every drawer instance. addFocusItem, removeFocusItem and
     * the subclasses' drawAll lock on it, and the re-entry from drawAll into removeFocusItem is
     * allowed because Java monitors are reentrant.
     */
    protected final static Object lock = new Object();
    protected FocusItem focusItem;
    protected String tag = this.getClass().getSimpleName();
    /**
     * Outgoing items whose animations are still running; drawAll drops them once their driver
     * reports finished.
     */
    protected ArrayList<FocusItem> items = new ArrayList<FocusItem>();

    protected Paint paint = new Paint();

    /**
     * Supplies scale, alpha and offset defaults whenever a target returns null FocusParams.
     */
    protected FocusAnimationConfig animationSetter;

    protected FocusManagerLayout layout;

    /**
     * Fallback drawable for items that carry none; renderFocusItem draws nothing if both are null.
     */
    protected FocusDrawable focusDrawable;

    /**
     * Performs no null checks and leaves focusDrawable null until setFocusDrawable is called.
     */
    public BaseFocusDrawer(FocusManagerLayout layout, FocusAnimationConfig animationSetter) {
        this.animationSetter = animationSetter;
        this.layout = layout;
    }

    /**
     * Throws IllegalArgumentException if any of the three arguments is null; the fields are
     * assigned before the checks.
     */
    public BaseFocusDrawer(FocusManagerLayout layout, FocusDrawable focusDrawable, FocusAnimationConfig animationSetter) {
        this.animationSetter = animationSetter;
        this.layout = layout;
        this.focusDrawable = focusDrawable;
        if (this.animationSetter == null) {
            throw new IllegalArgumentException("animationSetter can not be null!!!");
        }
        if (this.layout == null) {
            throw new IllegalArgumentException("FocusManagerLayout can not be null!!!");
        }
        if (this.focusDrawable == null) {
            throw new IllegalArgumentException("FocusDrawable can not be null!!!");
        }
    }

    public void setFocusDrawable(FocusDrawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    public void setAnimationSetter(FocusAnimationConfig animationSetter) {
        this.animationSetter = animationSetter;
    }

    protected void removeFocusItem(FocusItem item) {
        synchronized (lock) {
            items.remove(item);
        }
    }

    protected void addFocusItem(FocusItem item) {
        synchronized (lock) {
            items.add(item);
        }
    }

    /**
     * A previous item whose driver has started is unfocused, queued in items so drawAll keeps
     * drawing it, and has setFinished(true) called on its driver. A previous item that never
     * started is simply replaced. A started driver on the incoming item also gets
     * setFinished(true), and the incoming item is marked focused. A null item clears the current
     * focus.
     */
    public void setFocusItem(FocusItem item) {
        if (this.focusItem != null && this.focusItem.driver.isStarted()) {
        	this.focusItem.setFocused(false);
            addFocusItem(this.focusItem);
            this.focusItem.driver.setFinished(true);
        }
        if (item != null && item.driver.isStarted()) {
            item.driver.setFinished(true);
        }
        if (item != null && !item.isFocused()) {
            item.setFocused(true);
        }
        this.focusItem = item;
    }

    /**
     * Lets the target draw its own frame: onFocusAnimate runs first, then a View target is
     * invalidated. setWillNotDraw(false) is needed because otherwise the view's onDraw would be
     * skipped.
     */
    protected void invalidateFocusItem(FocusItem item) {
        FocusTarget target = item.target;
        target.onFocusAnimate(BaseFocusDrawer.this, item);
        if (target instanceof View) {
            View targetView = (View) target;
            if (targetView.willNotDraw()) {
                targetView.setWillNotDraw(false);
            }
            targetView.invalidate();
        }
    }

    /**
     * Non-positive scales, such as the -1 that the update methods store when both scales are 1,
     * leave the view's scale unchanged. A pivot equal to 10000.0f leaves that pivot unchanged.
     */
    protected void applyScaleAndPivot(View view, float scaleX, float scaleY, float pivotX, float pivotY) {
        if (scaleX > 0) {
            view.setScaleX(scaleX);
        }
        if (scaleY > 0) {
            view.setScaleY(scaleY);
        }
        if (pivotX != 10000.0f) {
            view.setPivotX(pivotX);
        }
        if (pivotY != 10000.0f) {
            view.setPivotY(pivotY);
        }
    }

    /**
     * Progress for outgoing items is 1 minus the driver's backward value. With scaleX 1.2 and a
     * backward value of 0.25, progress is 0.75 and item.scaleX becomes 0.75 * 0.2 + 1 = 1.15. When
     * FocusParams is present it replaces all four values. Its drawable is applied only when
     * non-null.
     */
    protected void updateFocusScale(FocusItem item) {
        float scaleX = animationSetter.getScaleX();
        float scaleY = animationSetter.getScaleY();
        float startAlpha = animationSetter.getStartAlpha();
        float endAlpha = animationSetter.getEndAlpha();
        AnimationDriver driver = item.driver;
        FocusParams focusParams = item.target.getFocusParams();
        if (focusParams != null) {
            scaleX = focusParams.getScaleX();
            scaleY = focusParams.getScaleY();
            startAlpha = focusParams.getStartAlpha();
            endAlpha = focusParams.getEndAlpha();
            FocusDrawable focusDrawable = focusParams.getFocusDrawable();
            if (focusDrawable != null) {
                item.setFocusDrawable(focusDrawable);
            }
        }
        float value = 1.0f - driver.getBackwardValue();
        if (scaleX != 1.0f || scaleY != 1.0f) {
            item.scaleX = (value * (scaleX - 1) + 1);
            item.scaleY = (value * (scaleY - 1) + 1 );
        } else {
            item.scaleX = -1;
            item.scaleY = -1;
        }
        // A negative item alpha is treated as "no alpha animation" and is left untouched.
        if (item.alpha >= 0.0f) {
            item.alpha = startAlpha + (endAlpha - startAlpha) * value;
        }
    }

    /**
     * Progress for the incoming item is the driver's forward value. With scaleY 1.2 at value 0.5,
     * item.scaleY becomes 1.1. Offsets are also read here and turned into pivots, so outgoing
     * items never get offsets.
     */
    protected void updateFocusLayout(FocusItem item) {
        float scaleX = animationSetter.getScaleX();
        float scaleY = animationSetter.getScaleY();
        float startAlpha = animationSetter.getStartAlpha();
        float endAlpha = animationSetter.getEndAlpha();
        float offsetX = animationSetter.getOffsetX();
        float offsetY = animationSetter.getOffsetY();
        Rect rect = item.target.getItemRect();
        float deltaScaleX = scaleX - 1.0f;
        float deltaScaleY = scaleY - 1.0f;
        AnimationDriver driver = item.driver;
        FocusParams focusParams = item.target.getFocusParams();
        if (focusParams != null) {
            scaleX = focusParams.getScaleX();
            scaleY = focusParams.getScaleY();
            startAlpha = focusParams.getStartAlpha();
            endAlpha = focusParams.getEndAlpha();
            offsetX = focusParams.getOffsetX();
            offsetY = focusParams.getOffsetY();
            // The deltas are recomputed after the override so the pivot rule below divides by the
            // same scale that the frame uses.
            deltaScaleX = scaleX - 1.0f;
            deltaScaleY = scaleY - 1.0f;
            FocusDrawable focusDrawable = focusParams.getFocusDrawable();
            if (focusDrawable != null) {
                item.setFocusDrawable(focusDrawable);
            }
        }
        float value = driver.getForwardValue();
        if (scaleX != 1.0f || scaleY != 1.0f) {
            item.scaleX = (value * (scaleX - 1) + 1);
            item.scaleY = (value * (scaleY - 1) + 1 );
        } else {
            item.scaleX = -1;
            item.scaleY = -1;
        }
        // Each pivot moves only when its offset is set and its scale is not 1, which also avoids
        // dividing by zero.
        if (offsetY !=0 && deltaScaleY != 0) {
            float offsetYScale = offsetY / deltaScaleY;
            // Without an item rect the pivot keeps its previous value.
            if(rect != null){
                item.pivotY = rect.height() / 2f - offsetYScale;
            }
        }
        if (offsetX !=0 && deltaScaleX != 0) {
            float offsetXScale = offsetX / deltaScaleX;
            if(rect != null){
                item.pivotX = rect.width() / 2f - offsetXScale;
            }
        }
        if (item.alpha >= 0.0f) {
            item.alpha = startAlpha + (endAlpha - startAlpha) * value;
        }
    }

    /**
     * Reused by drawFocusBackground so that no RectF is allocated on each frame.
     */
    private RectF drawRect = new RectF();
    /**
     * 绘制当前焦点
     * @param canvas
     * @param item
     */
    public void drawFocus(Canvas canvas, FocusItem item) {
        // Passes applyTransaction false, so the rect stays in the target's own unscaled
        // coordinates and nothing is invalidated.
        renderFocusItem(true, false, canvas, item);
    }

    /**
     * The fill fades as the frame fades in. Its alpha is multiplied by 1 - item.alpha, so a fill
     * alpha of 200 at item.alpha 0.25 gives 150. Nothing is drawn when that product truncates to
     * 0. A rounded rect is used whenever either radius is non-zero.
     */
    public void drawFocusBackground(Canvas canvas, FocusItem item,int fillColor, int rx, int ry) {
        if (item != null) {
            float alpha = 1 - item.alpha;
            int a = Color.alpha(fillColor);
            int r = Color.red(fillColor);
            int g = Color.green(fillColor);
            int b = Color.blue(fillColor);
            a = (int) (alpha*a);
            if(a != 0){
                fillColor = Color.argb(a, r, g, b);
                paint.setColor(fillColor);
                toRectF(item.target.getItemRect(), drawRect);
                if(rx != 0 || ry !=0){
                    canvas.drawRoundRect(drawRect, rx, ry, paint);
                }else {
                    canvas.drawRect(drawRect, paint);
                }
                if(item.isFocused()){
                }
            }

        }
      
    }
    /**
     * 每个子类根据实现不同的策略，自行绘制焦点
     * @param canvas
     */
    public abstract void drawAll(Canvas canvas);

    /**
     * 每个子类根据实现不同的策略，自行绘制焦点
     * @param canvas
     */
    public abstract void drawCurrent(Canvas canvas);


    /**
     * With alpha 0 nothing is drawn, but redraw still invalidates the whole layout so that the
     * animation keeps getting frames. The drawable receives item.alpha scaled to 0..255, so 0.5
     * becomes 127. With redraw set, only the clipped, layout-relative rect is invalidated.
     */
    public void renderFocusItem(boolean redraw,boolean applyTransaction, Canvas canvas, FocusItem item) {
        if (item.alpha == 0) {
            if (redraw) {
                layout.invalidate();
            }
            return;
        }
        float scaleX = item.scaleX;
        float scaleY = item.scaleY;
        Rect rect = computeFocusRect(item, layout, scaleX, scaleY,applyTransaction);
        FocusDrawable drawable = item.getFocusDrawable();
        if (drawable == null) {
            if (focusDrawable == null) {
                return;
            }
            drawable = focusDrawable;
        }
        drawable.setFocusRect(rect);
        drawable.setFocusAlpha((int)(item.alpha * 255));
        drawable.drawFocus(canvas);
        if (redraw) {
            Rect tmp = computeFocusRect(item, layout, scaleX, scaleY,true);
            if (tmp != null) {
                layout.invalidate(tmp);
            } else {
                layout.invalidate();
            }
        }
    }

    /**
     * A null item rect throws IllegalArgumentException. When clipped is set, the rect returned by
     * getItemRect is moved into layout coordinates in place, which requires the target to be a
     * View. If the view is detached, the error is logged and the rect stays in its own
     * coordinates. The rect then grows symmetrically: width 200 at scaleX 1.1 gives deltaX
     * (int)(200 * 0.1 / 2) = 10, so left moves -10 and right moves +10.
     */
    protected Rect computeFocusRect(FocusItem item, FocusManagerLayout layout, float scaleX, float scaleY, boolean clipped) {
        Rect viewRect = item.target.getItemRect();
        Rect paddingRect = item.target.getPaddingRect();
        // The padding is converted through LayoutScaler.scale before it is used.
        Rect cRect = paddingRect == null ? null : new Rect(LayoutScaler.scale(paddingRect.left), LayoutScaler.scale(paddingRect.top),
                LayoutScaler.scale(paddingRect.right), LayoutScaler.scale(paddingRect.bottom));
        if (viewRect == null) {
            throw new IllegalArgumentException("getItemRect can not return null!!!");
        }
        if (clipped) {
            try {
                layout.offsetDescendantRectToMyCoords((View) item.target, viewRect);
            } catch (IllegalArgumentException e) {
                Log.e(tag, "the focus view has been detach from FocusManagerLayout, view =" + item.target);
                e.printStackTrace();
            }
            if (scaleX > 0 && scaleY > 0) {
                final int width = viewRect.right - viewRect.left;
                final int height = viewRect.bottom - viewRect.top;
                int deltaX = (int) (width * (scaleX - 1) / 2);
                int deltaY = (int) (height * (scaleY - 1) / 2);
                viewRect.left -= deltaX;
                viewRect.top -= deltaY;
                viewRect.right += deltaX;
                viewRect.bottom += deltaY;
            }
        }
        Rect rect;
        if (cRect == null) {
            rect = viewRect;
        } else {
            // Each side of the rect is pushed outward by its scaled padding, so the frame
            // surrounds the image's blank margin.
            rect = new Rect(viewRect.left - cRect.left, viewRect.top - cRect.top, viewRect.right + cRect.right, viewRect.bottom + cRect.bottom);
        }
        return rect;
    }

    /**
     * A null rect zeroes rectF. A null rectF yields a new empty RectF, and rect is not copied into
     * it.
     */
    private RectF toRectF(Rect rect, RectF rectF){
        if(rectF == null){
            rectF = new RectF();
        }else if(rect == null){
            rectF.left = rectF.right = rectF.top = rectF.bottom = 0;
        }else {
            rectF.left = rect.left;
            rectF.top = rect.top;
            rectF.right = rect.right;
            rectF.bottom = rect.bottom;
        }
        return rectF;
    }

    /**
     * Matches the target by identity. The first matching outgoing item is taken out of items and
     * returned to the caller. A null target, or no match, returns null.
     */
    public FocusItem findAndRemoveItem(FocusTarget target) {
        if(target == null){
            return null;
        }
        for (int i = 0; i < items.size(); i++) {
            FocusItem item = items.get(i);
            if (item.target == target) {
                removeFocusItem(item);
                return item;
            }
        }
        return null;
    }
}
