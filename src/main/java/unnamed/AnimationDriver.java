package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Base for drivers that turn forward or backward progress into interpolated values. Subclasses set
 * finished when a run ends.
 */
public abstract class AnimationDriver {
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Stays -1 until start() reads the animation clock.
     */
    protected long startTime = -1;
    protected boolean started = false;
    protected boolean finished = false;
    protected Interpolator forwardInterpolator;
    protected Interpolator reverseInterpolator;

    protected static final boolean DEBUG = false;

    public AnimationDriver(int totalSteps, Interpolator forwardInterpolator, Interpolator reverseInterpolator) {

        this.forwardInterpolator = forwardInterpolator;
        this.reverseInterpolator = reverseInterpolator;

    }

    /**
     * Start it!
     */
    public void start() {
        // A second start() while running is ignored. setFinished(true) clears started, so the next
        // start() reads the clock again.
        if(!started) {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            started = true;
            this.finished = false;
        }
    }

    /**
     * Is it finished?
     *
     * @return boolean
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Has it started running yet?
     *
     * @return boolean
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Sets if should be finished or not.
     *
     * @param isFinished if is finished
     */
    public void setFinished(boolean isFinished) {
        this.finished = isFinished;
        // setFinished(false) marks the driver started without resetting startTime.
        started = !isFinished;
    }

    /**
     * Get total number of steps for this animation
     * @return The total number of steps for the animation
     */
    public abstract int getTotalSteps();

    /**
     * Get current step in the animation
     * @return The current step
     */
    public abstract int getCurrentStep();

    /**
     * Advances the animation forward.
     * @return the new interpolated value
     */
    public abstract float getForwardValue();

    /**
     * Advances the animation backward.
     * @return the new interpolated value
     */
    public abstract float getBackwardValue();

    protected int elapsedTime() {
        // Milliseconds since start(), truncated to int.
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

}
