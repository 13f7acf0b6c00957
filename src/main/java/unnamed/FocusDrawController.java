/*
 * Coordinates focus drawing for a layout. It keeps a draw-mode bit field, picks a drawer object to
 * match it, and builds an animation driver for each newly focused target. Each draw pass is split
 * into a behind-items phase and an above-items phase. The low four bits of the mode choose what
 * the focus is drawn for (item or parent), and the next four choose step-based or time-based
 * animation. Mode and drawable changes go through rebuildDrawer, which replaces the drawer only
 * when its class must change and then reapplies the stored drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.annotation.IntDef;
import android.view.animation.Interpolator;

import com.telvino.lib.uisdk.widget.FocusManagerLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FocusDrawController {
    public static final boolean DEBUG = false;
    public BaseFocusDrawer drawer;
    public FocusAnimationConfig focusConfig;
    public FocusDrawable focusDrawable;
    public FocusManagerLayout layout;
    public final String TAG = this.getClass().getSimpleName();

    @IntDef({
            DRAW_MODE_NONE,
            DRAW_MODE_ITEM_DEFAULT,
            DRAW_MODE_ITEM,
            DRAW_MODE_PARENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawModeFlag {
    }

    /**
     * Draw-target flags live in bits 0 to 3 (LOW_MASK). DRAW_MODE_ITEM is the same value as
     * DRAW_MODE_ITEM_DEFAULT.
     */
    public final static int DRAW_MODE_NONE = 0x0;
    public final static int DRAW_MODE_ITEM_DEFAULT = 0x1 << 0;
    public final static int DRAW_MODE_ITEM = DRAW_MODE_ITEM_DEFAULT;
    public final static int DRAW_MODE_PARENT = 0x1 << 1;

    /**
     * {@value #DRAW_MODE_STEP_ANIM} or {@value #DRAW_MODE_TIME_ANIM}
     */
    @IntDef({
            DRAW_MODE_STEP_ANIM,
            DRAW_MODE_TIME_ANIM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimModeFlag {
    }

    /**
     * Animation-timing flags live in bits 4 to 7 (HIGH_MASK), so each can be combined with a draw
     * flag.
     */
    public final static int DRAW_MODE_STEP_ANIM = 0x1 << 4;
    public final static int DRAW_MODE_TIME_ANIM = 0x1 << 5;

    private final static int LOW_MASK = 0xf;
    private final static int HIGH_MASK = 0xf0;

    /**
     * Starts as item drawing with time-based animation: 0x1 + 0x20 = 0x21.
     */
    private int drawMode = DRAW_MODE_ITEM_DEFAULT + DRAW_MODE_TIME_ANIM;

    /**
     * Number of upcoming draws in which drawing above / behind items is skipped.
     */
    private int foregroundSkipCount = 0;
    private int backgroundSkipCount = 0;

    public FocusDrawController(FocusManagerLayout layout, FocusAnimationConfig focusConfig) {
        this.focusConfig = focusConfig;
        this.layout = layout;
        initDrawer();
    }

    public FocusDrawController(FocusManagerLayout layout, FocusAnimationConfig focusConfig, FocusDrawable focusDrawable) {
        this.focusConfig = focusConfig;
        this.focusDrawable = focusDrawable;
        this.layout = layout;
        initDrawer();
    }

    /**
     * Makes the same choice as rebuildDrawer, except that a mode with neither draw flag falls back
     * to a sequential drawer instead of throwing. The mode still holds its default here, so
     * construction always builds a sequential drawer.
     */
    private void initDrawer() {
        if ((drawMode & DRAW_MODE_ITEM) != 0) {//DRAW_MODE_ITEM
            drawer = new SequentialFocusDrawer(layout, focusConfig);
        } else if ((drawMode & DRAW_MODE_PARENT) != 0) {
            drawer = new ParallelFocusDrawer(layout, focusConfig);
        } else {//default
            drawer = new SequentialFocusDrawer(layout, focusConfig);
        }
    }

    public void setForegroundSkipCount(int count) {
        foregroundSkipCount = count;
    }

    public void setBackgroundSkipCount(int count) {
        backgroundSkipCount = count;
    }

    /**
     * The drawer is rebuilt before the new config is stored, so a drawer created at this point is
     * built with the old config. setAnimationSetter then hands it the new one.
     */
    public void setFocusConfig(FocusAnimationConfig focusConfig) {
        rebuildDrawer();
        this.focusConfig = focusConfig;
        drawer.setAnimationSetter(this.focusConfig);
    }


    public void setFocusDrawable(FocusDrawable focusDrawable) {
        // Same order: a rebuilt drawer gets the old drawable first, then the new one.
        rebuildDrawer();
        this.focusDrawable = focusDrawable;
        drawer.setFocusDrawable(focusDrawable);
    }


    /**
     * Sets the flag and rebuilds only if that bit was not already set. rebuildDrawer tests the
     * item bit first, so adding DRAW_MODE_PARENT while the item bit is still set keeps the
     * sequential drawer.
     */
    public void addDrawMode(@DrawModeFlag int mode) {
        if ((drawMode & mode) == 0) {
            drawMode = drawMode | mode;
            rebuildDrawer();
        }
    }

    /**
     * Adds an animation flag without rebuilding the drawer; the flag affects only drivers built by
     * later updateFocus calls. Step is tested before time, so adding it to the default mode makes
     * new drivers step-based.
     */
    public void addDrawModeQuietly(@AnimModeFlag int mode) {
        if ((drawMode & mode) == 0) {
            drawMode = drawMode | mode;
        }
    }

    /**
     * Replaces each bit group only if mode carries a bit in that group. Example: 0x21 with mode
     * PARENT|STEP_ANIM (0x12) becomes 0x22 after the low group and 0x12 after the high group. The
     * method always ends by rebuilding, which throws if neither draw bit is left.
     */
    public void setDrawMode(@DrawModeFlag int mode) {
        int draw = mode & LOW_MASK;
        if (draw != 0) {
            drawMode = drawMode & ~LOW_MASK;
            drawMode = drawMode | draw;
        }
        int anim = mode & HIGH_MASK;
        if (anim != 0) {
            drawMode = drawMode & ~HIGH_MASK;
            drawMode = drawMode | anim;
        }

        rebuildDrawer();
    }

    /**
     * Keeps the current drawer when its class already matches the mode, so the drawer's state
     * survives rebuilds that change nothing.
     */
    private void rebuildDrawer() {
        if ((drawMode & DRAW_MODE_ITEM) != 0) {//DRAW_MODE_ITEM
            if (!(drawer instanceof SequentialFocusDrawer)) {
                drawer = new SequentialFocusDrawer(layout, focusConfig);
            }
        } else if ((drawMode & DRAW_MODE_PARENT) != 0) {//DRAW_MODE_PARENT
            if (!(drawer instanceof ParallelFocusDrawer)) {
                drawer = new ParallelFocusDrawer(layout, focusConfig);
            }
        } else {//default
            throw new IllegalArgumentException("can not support Draw Mode, now only support DRAW_MODE_ITEM and" +
                    "DRAW_MODE_PARENT");
        }
        // The stored drawable is reapplied to a kept drawer as well as to a new one.
        if (focusDrawable != null) {
            drawer.setFocusDrawable(focusDrawable);
        }
    }

    /**
     * Reuses the item the drawer hands back for this target. Only when it returns none is a new
     * focused item created with a fresh driver. A null target reaches setFocusItem as null.
     */
    public void updateFocus(FocusTarget item) {

        FocusItem focusItem = drawer.findAndRemoveItem(item);
        if (focusItem == null && item != null) {
            focusItem = new FocusItem(item, createFocusAnimator(item));
            focusItem.setFocused(true);
        }
        drawer.setFocusItem(focusItem);
    }


    /**
     * Per-target FocusParams take precedence over the config. With no params, steps and time stay
     * at -1 and both interpolators stay null, so every value then comes from the config.
     */
    private AnimationDriver createFocusAnimator(FocusTarget item) {
        Interpolator alphaInterpolator = null;
        Interpolator scaleInterpolator = null;
        int totalSteps = -1;
        int totalTime = -1;
        FocusParams focusParams;
        focusParams = item.getFocusParams();
        if (focusParams != null) {
            alphaInterpolator = focusParams.getAlphaInterpolator();
            scaleInterpolator = focusParams.getScaleInterpolator();
            totalSteps = focusParams.getSteps();
            totalTime = focusParams.getDuration();
        }
        if (alphaInterpolator == null) {
            alphaInterpolator = focusConfig.getExitInterpolator();
        }
        if (scaleInterpolator == null) {
            scaleInterpolator = focusConfig.getEnterInterpolator();
        }
        // A negative step count or duration falls back to the config values.
        if (totalSteps < 0) {
            totalSteps = focusConfig.getSteps();
        }
        if (totalTime < 0) {
            totalTime = focusConfig.getDuration();
        }

        AnimationDriver driver;
        // The alpha curve becomes the driver's forward interpolator and the scale curve its
        // reverse one. Step wins over time when both bits are set; when neither is set, a step
        // driver is used.
        if ((drawMode & DRAW_MODE_STEP_ANIM) != 0) {
            driver = new StepAnimationDriver(totalSteps, alphaInterpolator, scaleInterpolator);
        } else if ((drawMode & DRAW_MODE_TIME_ANIM) != 0) {
            driver = new TimedAnimationDriver(totalTime, alphaInterpolator, scaleInterpolator);
        } else {
            driver = new StepAnimationDriver(totalSteps, alphaInterpolator, scaleInterpolator);
        }
        return driver;
    }

    private boolean isSkipping() {
        return backgroundSkipCount > 0 || foregroundSkipCount > 0;
    }

    /**
     * Skip counts are used up one per draw call, separately for the behind and above phases. If
     * either count is still positive after this frame, the layout is invalidated so the next frame
     * is requested right away. Example: a background count of 2 skips two frames but invalidates
     * only after the first, because the count is 0 after the second.
     */
    public void dispatchDraw(Canvas canvas) {
        if (backgroundSkipCount > 0) {
            backgroundSkipCount--;
        } else {
            drawer.drawAll(canvas);
        }

        if (foregroundSkipCount > 0) {
            foregroundSkipCount--;
        } else {
            drawer.drawCurrent(canvas);
        }

        if (isSkipping()) {
            layout.invalidate();
        }

    }
}
