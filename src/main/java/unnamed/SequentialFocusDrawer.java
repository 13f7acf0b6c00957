/*
 * Lets each target draw its own frame rather than painting one on the canvas. For every running
 * item it updates scale and alpha, applies the scale to the target View, and calls
 * invalidateFocusItem, which passes the item to onFocusAnimate and invalidates the view. When an
 * outgoing item's driver finishes, its target receives onFocusAnimate(null, null) and the item is
 * dropped. Once the current item's animation ends, it keeps redrawing only while needsRedraw is
 * true.
 */
package unnamed;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import java.util.ArrayList;

public class SequentialFocusDrawer extends BaseFocusDrawer {


    public SequentialFocusDrawer(FocusManagerLayout layout, FocusAnimationConfig animationSetter) {
        super(layout, animationSetter);
    }

    public SequentialFocusDrawer(FocusManagerLayout layout, FocusDrawable focusDrawable, FocusAnimationConfig animationSetter) {
        super(layout, focusDrawable, animationSetter);
    }

    @Override
    public void drawAll(Canvas canvas) {
        // The shared lock guards the whole pass. Finished items are removed after the loop so that
        // the indices stay valid during it.
        synchronized (lock) {
            ArrayList<FocusItem> willBeRemovedItems = new ArrayList<FocusItem>();
            for (int i = 0; i < items.size(); i++) {
                FocusItem item = items.get(i);
                FocusTarget target = item.target;
                AnimationDriver driver = item.driver;
                if (!driver.isStarted()) {
                    driver.start();
                }
                if (!driver.isFinished()) {
                    // Values are updated before the strategy callback runs, so the callback
                    // already sees this frame's progress.
                    updateFocusScale(item);
                    if (target != null && target instanceof FocusDrawStrategy) {
                        ((FocusDrawStrategy) target).onFocusOutStep(driver.getCurrentStep(), driver.getTotalSteps());
                    }
                    applyScaleAndPivot((View) target, item.scaleX, item.scaleY, item.pivotX, item.pivotY);
                    invalidateFocusItem(item);
                } else {
                    // Null drawer and item tell the target that its outgoing animation is over, as
                    // FocusTarget's contract allows.
                    target.onFocusAnimate(null, null);
                    willBeRemovedItems.add(item);
                }
            }
            for (int i = 0; i < willBeRemovedItems.size(); i++) {
                FocusItem item = willBeRemovedItems.get(i);
                removeFocusItem(item);
            }
        }
    }

    @Override
    public void drawCurrent(Canvas canvas) {
        if (focusItem == null) {
            Log.e(tag, "FocusItem is null, check your code!!!");
            return;
        }
        AnimationDriver driver = focusItem.driver;
        FocusTarget target = focusItem.target;
        if (!driver.isStarted()) {
            driver.start();
        }
        if (!driver.isFinished()) {
            // Applies the forward progress, including the offset pivots, before the target is
            // invalidated.
            updateFocusLayout(focusItem);
            if (target != null && target instanceof FocusDrawStrategy) {
                ((FocusDrawStrategy) target).onFocusInStep(driver.getCurrentStep(), driver.getTotalSteps());
            }
            applyScaleAndPivot((View) target, focusItem.scaleX, focusItem.scaleY, focusItem.pivotX, focusItem.pivotY);
            invalidateFocusItem(focusItem);
        } else if (focusItem.needsRedraw()) {
            invalidateFocusItem(focusItem);
        } else {
            // Once finished and with no redraw needed, the target is given the final state without
            // being invalidated.
            target.onFocusAnimate(this, focusItem);
        }
    }
}
