/*
 * Moves D-pad focus through this FrameLayout's subtree and tells a FocusDrawController where to
 * draw the focus frame. A directional key-down first goes to the focused child, and to the hosting
 * Activity's onKeyDown. Only if the child does not consume it does the layout ask FocusSearcher
 * for the next view under rootView. It then moves Android focus there, notifies the AdapterView
 * that loses focus and the one that gains it, and updates the drawer. focusedItem is the shared
 * state: key handling, setFocusedView, restoreFocus, the first-focus search after layout and the
 * per-draw sync all set it, and clearing focus resets it. On each draw, the drawer runs first,
 * then the item's behind-items hook, then the children, then the item's above-items hook.
 */
package com.telvino.lib.uisdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.FocusAnimationConfig;
import unnamed.FocusDrawController;
import unnamed.FocusDrawStrategy;
import unnamed.FocusDrawable;
import unnamed.FocusSearcher;
import unnamed.FocusTarget;
import unnamed.FocusUtils;
import unnamed.LayoutScaler;

public class FocusManagerLayout extends FrameLayout {

    /**
     * Kept only in source, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusMarker{}
    public static final boolean DEBUG = false;
    public static final String TAG = "FocusManagerLayout";
    /**
     * Values accepted by setFocusSearchMode; any other value leaves the search mode as it was.
     */
    public final static int SEARCH_MODE_DISTANCE = 0x1;
    public final static int SEARCH_MODE_VIEWTREE = 0x2;

    private Context context;
    private FocusDrawController focusDrawer;
    private FocusDrawable focusDrawable;
    /**
     * Set once dispatchKeyToChild has passed the current key event to the focused child. It stops
     * a second child dispatch and stops dispatchKeyEvent from handing the same event to super.
     */
    private boolean keyHandled = false;
    private boolean keyConsumed = false;

    /**
     * The target the focus frame follows. Null means nothing has been chosen yet, which lets
     * onLayout run the first-focus search.
     */
    private FocusTarget focusedItem;

    /**
     * Scratch result of findFocusableChild: the last focusable but clipped FocusTarget group it
     * passed. findFocusableItem clears it before each search and uses it when no unclipped target
     * turns up.
     */
    private FocusTarget fallbackFocus;

    private boolean findFirstFocusEnable = true;

    // --- focus search params
    private View rootView; // 用于查找下一个焦点的根视图

    /**
     * Written by handleDirectionKey on each directional key-down. When true, dispatchKeyEvent
     * skips the drawer update and notifyAdapterFocus sends nothing.
     */
    private boolean focusUnchanged; // 本次按键后，焦点没有发生变化

    public FocusManagerLayout(Context context) {
        super(context);
        init(context);
    }

    public FocusManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusManagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. The drawer is bound to this layout with a default animation
     * config, which setAnimationSetter can replace. The search root starts as this layout, so the
     * whole subtree is searched until setRootViewOfFocusSearch narrows it.
     */
    private void init(Context context) {
        LayoutScaler.scalePadding(this);

        this.context = context;
        FocusAnimationConfig animationConfig = new FocusAnimationConfig(12, 200, 1.1f, 1.1f, 0.0f, 1.0f,
                new AccelerateDecelerateInterpolator(), new AccelerateDecelerateInterpolator());
        focusDrawer = new FocusDrawController(this, animationConfig);
        rootView = this;
    }

    public void setFocusDrawable(FocusDrawable focusDrawable) {
        focusDrawer.setFocusDrawable(focusDrawable);
    }

    public void setAnimationSetter(FocusAnimationConfig focusAnimationConfig) {
        focusDrawer.setFocusConfig(focusAnimationConfig);
    }

    /**
     * setDrawMode and setAnimationMode both pass the flag to add-style drawer methods, the second
     * to the quiet variant; setFlags passes it to the drawer's setDrawMode.
     */
    public void setDrawMode(int flag) {
        focusDrawer.addDrawMode(flag);
    }

    public void setAnimationMode(int flag) {
        focusDrawer.addDrawModeQuietly(flag);
    }

    public void setFlags(int flag) {
        focusDrawer.setDrawMode(flag);
    }

    /**
     * The mode is set on the object FocusSearcher.getInstance() returns, not on a field of this
     * layout.
     */
    public void setFocusSearchMode(int searchMode) {
        if (searchMode == SEARCH_MODE_DISTANCE) {
            FocusSearcher.getInstance().setSearchMode(FocusSearcher.SearchMode.DISTANCE);
        } else if (searchMode == SEARCH_MODE_VIEWTREE) {
            FocusSearcher.getInstance().setSearchMode(FocusSearcher.SearchMode.VIEWTREE);
        }
    }

    /**
     * @see FocusSearcher#setPreFocusFirst(boolean)
     */
    public void setFocusSearchPreFocusFirst(boolean enable) {
        FocusSearcher.getInstance().setPreFocusFirst(enable);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, but once focusedItem is set it does nothing until focus is
        // cleared. findFirstFocus already requests focus; setFocusedView then notifies adapters
        // and updates the drawer.
        if (focusedItem == null && findFirstFocusEnable) {
            FocusTarget item = findFirstFocus();
            if (item != null) {
                setFocusedView((View) item, View.FOCUS_DOWN);
            }
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Syncing first means the drawer and both FocusDrawStrategy hooks all work from the same
        // focusedItem in this frame.
        syncFocusedItem();
        focusDrawer.dispatchDraw(canvas);
        drawUnderFocus(canvas);
        super.dispatchDraw(canvas);
        drawOverFocus(canvas);
    }

    /**
     * Catches focus moves made inside an AdapterView without going through this layout. The
     * AdapterView at the end of the focused-child chain must be a FocusTarget with focus enabled.
     * Its reported item is adopted only when it is non-null and differs from focusedItem.
     */
    private void syncFocusedItem() {
        final AdapterView adapterView = findFocusedAdapter();
        if (adapterView == null || !(adapterView instanceof FocusTarget)) {
            return;
        }
        if (!((FocusTarget)adapterView).isFocusEnabled()) {
            return;
        }
        FocusTarget focus = findFocusableItem(adapterView);
        if (focus == focusedItem || focus == null) {
            return;
        }
        focusedItem = focus;
        ((View) focusedItem).requestFocus(FOCUS_DOWN);
        focusDrawer.updateFocus(focusedItem);
    }

    /**
     * 延迟绘制焦点 帧数
     * @param frameCount
     */
    @Deprecated
    public void setDrawFocusDelayedFrame(int frameCount) {
        focusDrawer.setForegroundSkipCount(frameCount);
    }

    /**
     * 如果失去焦点后需要提前消失，则绘制不带延迟的绘制帧数
     * @param frameCount
     */
    @Deprecated
    public void setDrawUnFocusDelayedFrame(int frameCount) {
        focusDrawer.setBackgroundSkipCount(frameCount);
    }


    int focusDelay = 0;
    long lastEventTime = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both flags are per event; values left over from the previous key would otherwise block
        // the child dispatch.
        keyHandled = false;
        keyConsumed = false;

        boolean result = true;

        do {
            // False means a non-directional key, a key-up, or a key the child consumed. If the
            // child already saw the event (keyHandled), result stays true and super is skipped, so
            // the event is not delivered twice.
            if (!handleDirectionKey(event)) {
                if (!keyHandled) {
                    result = super.dispatchKeyEvent(event);
                }
                return result;
            }

            // Reached only after a directional key-down was handled here; the event is reported
            // consumed even when focus did not move.
            if (focusUnchanged) { // 跟之前焦点一样
                return result;
            }

            if (focusedItem == null) {
                return result;
            }
            focusDrawer.updateFocus(focusedItem);
            invalidate();

        } while (false);

        return result;
    }

    private void drawUnderFocus(Canvas canvas) {
        if (focusedItem != null) {
            if (focusedItem instanceof FocusDrawStrategy) {
                ((FocusDrawStrategy)focusedItem).drawBehindItems(canvas);
            }
        }
    }

    private void drawOverFocus(Canvas canvas) {
        if (focusedItem != null) {
            if (focusedItem instanceof FocusDrawStrategy) {
                ((FocusDrawStrategy)focusedItem).drawAboveItems(canvas);
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Follows getFocusedChild down through ViewGroups and stops at the first AdapterView. If the
     * chain ends first at a non-group view or a null child, the result is null.
     */
    private AdapterView findFocusedAdapter() {
        View view = getFocusedChild();

        while (view != null && view instanceof ViewGroup
                && !(view instanceof AdapterView)) {
            view = ((ViewGroup) view).getFocusedChild();
        }

        return (view != null && view instanceof AdapterView) ? (AdapterView) view
                : null;
    }

    /**
     * Starts from the AdapterView's own focused view. A leaf FocusTarget is returned as is. A
     * group, or a view that is not a FocusTarget, is searched with findFocusableChild, falling
     * back to the clipped group it recorded. A final result that is not a FocusTarget yields null.
     */
    private FocusTarget findFocusableItem(AdapterView adapterView) {
        if (adapterView == null)
            return null;

        View selectedView = adapterView.getFocusedView();

        if (selectedView == null)
            return null;

        if (selectedView instanceof ViewGroup
                || !(selectedView instanceof FocusTarget)) {
            fallbackFocus = null;
            selectedView = findFocusableChild(selectedView);
            if (null == selectedView && fallbackFocus != null) {
                selectedView = (View) fallbackFocus;
            }
        }

        return (selectedView != null && selectedView instanceof FocusTarget) ? ((FocusTarget) selectedView)
                : null;
    }

    /**
     * Depth-first; the first match wins. A visible, focusable FocusTarget group is returned when
     * unclipped, or else recorded in fallbackFocus while its children are searched. A visible
     * group with no children returns itself, which callers drop unless it is a FocusTarget.
     */
    private View findFocusableChild(View view) {
        if (view == null) {
            return null;
        }

        if (!(view instanceof ViewGroup) && ( view instanceof FocusTarget) && view.isFocusable()
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }

        if (view instanceof ViewGroup) {
            if (view instanceof FocusTarget && view.isFocusable()
                    && view.getVisibility() == View.VISIBLE) {
                if (!((FocusTarget)view).isFocusClipped()){
                    return view;
                } else {
                    fallbackFocus = (FocusTarget) view;
                }
            }
            final int count = ((ViewGroup) view).getChildCount();
            if (count == 0) {
                if (view.getVisibility() == View.VISIBLE) {
                    return view;
                }
            }

            for (int i = 0; i < count; i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                child = findFocusableChild(child);
                // Only a result that is a focusable FocusTarget ends the loop; the visibility
                // tested here is that of the parent group.
                if (child != null && child instanceof FocusTarget
                        && child.isFocusable() && view.getVisibility() == View.VISIBLE) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Same walk as findFocusedAdapter, but the AdapterView must also be a FocusTarget; focus
     * notifications and restoreFocus use this variant.
     */
    private AdapterView findFocusedAdapterStrict() {
        View view = getFocusedChild();

        while (view != null && view instanceof ViewGroup
                && !(view instanceof AdapterView)) {
            view = ((ViewGroup) view).getFocusedChild();
        }

        return (view != null && view instanceof AdapterView && view instanceof FocusTarget) ? (AdapterView) view
                : null;
    }

    private FocusTarget dispatchKeyToAdapter(KeyEvent event) {
        AdapterView adapterView = findFocusedAdapterStrict();
        FocusTarget result = null;
        boolean invokeResult = false;

        do {
            if (null == adapterView) {
                keyHandled = false;
                break;
            }

            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    invokeResult = adapterView.handleKeyDown(event.getKeyCode(), event);
                    break;
                case KeyEvent.ACTION_UP:
                    invokeResult = adapterView.handleKeyUp(event.getKeyCode(), event);
                    break;
                default:
                    break;
            }

            if (invokeResult) {
                result = findFocusableItem(adapterView);
            }
        } while (false);

        return result;
    }

    /**
     * A root that is not a group has nothing to search, so the root itself is returned;
     * handleDirectionKey uses it only if it is a FocusTarget.
     */
    private View findNextFocus(int direction) {
        if (rootView instanceof ViewGroup) {
            return FocusSearcher.getInstance().findNextFocus((ViewGroup)rootView, (View)focusedItem, direction);
        } else {
            return rootView;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The searcher object is told to release its state when this layout leaves the window.
        FocusSearcher.getInstance().release();
    }

    public void setRootViewOfFocusSearch(View view) {
        // A null view is rejected with a log, and the previous root is kept.
        if (view == null) {
            Log.e(TAG, "setRootViewOfFocusSearch, view can not be null!");
            return;
        }
        this.rootView = view;
    }

    /**
     * Only D-pad key-downs are handled here. Once the child has declined the event, every outcome
     * returns true, including finding no candidate, so the key is consumed by this layout.
     */
    private boolean handleDirectionKey(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        boolean keyResult = false;
        boolean result = false;
        if (action == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {

            // 先检查下一级的View是否处理了该按键事件
            int direction = FocusUtils.keyCodeToDirection(keyCode);
            if (direction == -1) {
                return false;
            }
            keyConsumed = dispatchKeyToChild(event);
            if (keyConsumed) {
                return false;
            }

            View newFocusItem = findNextFocus(direction);
            if (newFocusItem != null && newFocusItem instanceof FocusTarget) {

                if (newFocusItem == this.focusedItem) {
                    this.focusUnchanged = true;
                } else {
                    this.focusedItem = (FocusTarget) newFocusItem;
                    this.focusUnchanged = false;
                }

                // The adapter is looked up again after requestFocus. The AdapterView losing focus
                // gets false and the one gaining it, possibly a different one, gets true.
                notifyAdapterFocus(false, keyCode);
                newFocusItem.requestFocus(direction);
                notifyAdapterFocus(true, keyCode);
                result = true;
            } else {
                this.focusUnchanged = true;
                result = true;
            }
        } else {
            result = keyResult;
        }

        return result;
    }

    private void notifyAdapterFocus(boolean hasFocus, int keydir) {
        AdapterView adapterView = findFocusedAdapterStrict();
        if (adapterView == null || focusUnchanged) {
            return;
        }

        adapterView.notifyFocusChanged(hasFocus, keydir);
    }

    /**
     * 按键事件 分发到 child view
     * @param event
     * @return
     */
    private boolean dispatchKeyToChild(KeyEvent event) {

        if (keyHandled) {
            return true;
        }

        boolean invokeResult = false;

        // With a focused child, the Activity's onKeyDown is called first and its return value is
        // ignored; the child then gets the event. keyHandled is set even if the child returns
        // false. With no focused child, false is returned and nothing is dispatched.
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            Context context = getContext();
            if (null != context && context instanceof Activity) {
                ((Activity) context).onKeyDown(event.getKeyCode(), event);
            }
            invokeResult = focusedChild.dispatchKeyEvent(event);

            // 标识按键事件已分发给child
            keyHandled = true;
        }

        return invokeResult;
    }

    /**
     * Takes the first unclipped hit of the depth-first collectFocusable walk, or else the first
     * clipped group collected. For example, if the only focusable FocusTarget is a clipped group
     * whose children hold none, that group gets focus.
     */
    private FocusTarget findFirstFocus() {
        List<View> fallbackItems = new ArrayList<View>();
        FocusTarget result = (FocusTarget) collectFocusable(this, fallbackItems);

        if (result != null) {
            ((View) result).requestFocus(FOCUS_DOWN);
        } else if (fallbackItems.size() > 0) {
            result = (FocusTarget) fallbackItems.get(0);
            ((View) result).requestFocus(FOCUS_DOWN);
        }
        if (result == null) {
            Log.d(TAG, "not find focus");
        } else {
            Log.d(TAG, "found focus");
        }

        return result;
    }

    /**
     * Invisible views and their whole subtree are skipped. A direct hit is returned at once.
     * Clipped, focusable FocusTarget groups are only added to fallbackItems,
     * possibly more than once.
     */
    private View collectFocusable(View view, List<View> fallbackItems) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }

        if (view instanceof ViewGroup) {
            // An AdapterView is asked for its own focused item first, so its current selection
            // wins over its first child in tree order.
            if (view instanceof AdapterView) {
                FocusTarget item = findFocusableItem((AdapterView) view);
                if (item != null) {
                    return (View) item;
                }
            }

            boolean viewMarked = view.isFocusable()
                    && view instanceof FocusTarget;
            if (viewMarked && !((FocusTarget) view).isFocusClipped()) {
                return view;
            }

            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            // A marked group is queued once when it has no children, and once per child that
            // yields no hit.
            if (childCount == 0 && viewMarked) {
                fallbackItems.add(view);
            }

            for (int i = 0; i < childCount; i++) {
                View child = collectFocusable(viewGroup.getChildAt(i),
                        fallbackItems);
                if (child != null) {
                    return child;
                } else if (viewMarked) {
                    fallbackItems.add(view);
                }
            }
        } else {
            if (view.isFocusable() && (view instanceof FocusTarget)) {
                return view;
            }
        }

        return null;
    }

    public View getFocusedView() {
        return focusedItem != null ? (View) focusedItem : null;
    }

    /**
     * Moves focus from code; passing the current item does nothing. The losing notification gets
     * the caller's direction even when it is 0 or less. Only requestFocus and the gaining
     * notification use the FOCUS_DOWN replacement.
     */
    public void setFocusedView(View selectedView, int direction) {
        if (selectedView == null) {
            Log.e(TAG, "setFocusedView, view can not be null!");
        }
        if (selectedView == focusedItem) {
            return;
        }

        if (selectedView instanceof FocusTarget ) {
            focusedItem = (FocusTarget) selectedView;
            AdapterView adapterView = findFocusedAdapterStrict();
            if (adapterView != null) {
                adapterView.notifyFocusChanged(false, FocusUtils.directionToKeyCode(direction));
            }

            if (direction <= 0) {
                direction = View.FOCUS_DOWN;
            }
            selectedView.requestFocus(direction);
            adapterView = findFocusedAdapterStrict();
            if (adapterView != null) {
                adapterView.notifyFocusChanged(true, FocusUtils.directionToKeyCode(direction));
            }

            focusDrawer.updateFocus(focusedItem);
            invalidate();
        } else {
            Log.e(TAG, "setFocusedView, the focused view must be implements FocusListener!");
        }
    }


    /**
     * Works like setFocusedView, but no AdapterView is notified of the change.
     */
    public void setFocusedViewInAdapterView(FocusTarget selectedView, int direction) {
        if (selectedView == null) {
            Log.e(TAG, "setFocusedView, view can not be null!");
        }
        if (selectedView == focusedItem) {
            return;
        }

        if (selectedView instanceof View ) {
            focusedItem = selectedView;

            if (direction <= 0) {
                direction = View.FOCUS_DOWN;
            }
            ((View)selectedView).requestFocus(direction);

            focusDrawer.updateFocus(focusedItem);
            invalidate();
        } else {
            Log.e(TAG, "setFocusedView, the focused view must be implements FocusListener!");
        }
    }

    @Override
    public void clearFocus() {
        // Dropping focusedItem lets onLayout pick a first focus again, and lets syncFocusedItem
        // adopt the adapter's item on the next draw.
        super.clearFocus();
        focusedItem = null;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
        focusedItem = null;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Acts only while an AdapterView that is a FocusTarget holds focus. It re-adopts that
     * adapter's focusable item, or else the layout's first focus. Both notifications carry key
     * code 0, since no key caused the change.
     */
    public void restoreFocus() {
        AdapterView focusedAdapter = findFocusedAdapterStrict();
        if (focusedAdapter == null) {
            return;
        }

        FocusTarget tmpFocus = findFocusableItem(focusedAdapter);

        if (tmpFocus == null)
            tmpFocus = findFirstFocus();

        if (tmpFocus == null || tmpFocus == focusedItem) {
            return;
        }

        focusedItem = tmpFocus;

        if (null == focusedItem)
            return;

        AdapterView adapterView = focusedAdapter;
        if (null != adapterView) {
            adapterView.notifyFocusChanged(false, 0);
        }

        ((View) focusedItem).requestFocus();

        adapterView = findFocusedAdapterStrict();
        if (null != adapterView) {
            adapterView.notifyFocusChanged(true, 0);
        }

        focusDrawer.updateFocus(focusedItem);
        invalidate();
    }

    public void setFindFirstFocusEnable(boolean isFind){
        this.findFirstFocusEnable = isFind;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Child params from XML go through LayoutScaler; the cast expects the returned object to
        // still be a FrameLayout.LayoutParams.
        LayoutParams layoutParams = super.generateLayoutParams(attrs);
        return (LayoutParams) LayoutScaler.scaleLayoutParamsInPlace(layoutParams);
    }
}
