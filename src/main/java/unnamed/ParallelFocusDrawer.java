/*
 * Paints every frame itself on the layout's canvas. drawAll draws each outgoing item fading out,
 * and drawCurrent draws the incoming item growing in, so both animations show in the same frames.
 * Each draw invalidates the layout region it painted, which keeps the frames coming until the
 * drivers finish.
 */
package unnamed;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import java.util.ArrayList;

public class ParallelFocusDrawer extends BaseFocusDrawer {


    public ParallelFocusDrawer(FocusManagerLayout layout, FocusAnimationConfig animationSetter) {
        super(layout, animationSetter);
    }

    public ParallelFocusDrawer(FocusManagerLayout layout, FocusDrawable focusDrawable, FocusAnimationConfig animationSetter) {
        super(layout, focusDrawable, animationSetter);
    }


    @Override
    public void drawAll(Canvas canvas) {
        // The shared lock is held for the whole pass. Finished items are collected and removed
        // after the loop so that removal does not shift the indices being walked.
        synchronized (lock) {
            ArrayList<FocusItem> willBeRemovedItems = new ArrayList<FocusItem>();
            for (int i = 0; i < items.size(); i++) {
                FocusItem item = items.get(i);
                FocusTarget target = item.target;
                AnimationDriver driver = item.driver;
                // Each driver is started lazily, on the first frame that draws its item.
                if (!driver.isStarted()) {
                    driver.start();
                }
                if (!driver.isFinished()) {
                    // Here the strategy callback runs before the item's values are updated;
                    // SequentialFocusDrawer does it the other way round.
                    if (target != null && target instanceof FocusDrawStrategy) {
                        ((FocusDrawStrategy)target).onFocusOutStep(driver.getCurrentStep(), driver.getTotalSteps());
                    }
                    updateFocusScale(item);
                    // Targets must be Views; any other FocusTarget makes this cast throw.
                    applyScaleAndPivot((View) target, item.scaleX, item.scaleY, item.pivotX, item.pivotY);
                    renderFocusItem(true, true, canvas, item);
                } else {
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
        // Does nothing but log when setFocusItem has not supplied an item.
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
            if (target != null && target instanceof FocusDrawStrategy) {
                ((FocusDrawStrategy)target).onFocusInStep(driver.getCurrentStep(), driver.getTotalSteps());
            }
            updateFocusLayout(focusItem);
            applyScaleAndPivot((View) target, focusItem.scaleX, focusItem.scaleY, focusItem.pivotX, focusItem.pivotY);
            renderFocusItem(true, true, canvas, focusItem);
        } else {
            // After the animation ends, needsRedraw decides whether to keep invalidating.
            // Otherwise the frame is drawn once more without invalidation, which lets the redraw
            // loop stop.
            if (focusItem.needsRedraw()) {
                renderFocusItem(true, true, canvas, focusItem);
            } else {
                renderFocusItem(false, true, canvas, focusItem);
            }
        }
    }
}
