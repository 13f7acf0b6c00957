/*
 * Drives an animation by milliseconds elapsed since the start time, and reports the duration as
 * its step count. Forward and backward runs record how far they got. A run in the other direction
 * then starts from that point instead of from its own beginning.
 */
package unnamed;

import android.view.animation.Interpolator;

public class TimedAnimationDriver extends AnimationDriver {
    private int duration = -1;
    private float inverseDuration;
    private int forwardElapsed = 0;
    private int backwardElapsed = 0;
    private boolean isForward = true;
    int elapsedOffset = 0;

    public TimedAnimationDriver(int duration, Interpolator forwardInterpolator, Interpolator reverseInterpolator) {
        super(duration, forwardInterpolator, reverseInterpolator);
        this.duration = duration;
        // Precomputed so that each frame multiplies instead of dividing.
        inverseDuration = 1.0f / this.duration;
    }

    @Override
    public void setFinished(boolean isFinished) {
        // The base class clears started on finish, so the next start() records a fresh start time.
        super.setFinished(isFinished);
        this.elapsedOffset = 0;
    }

    //正向调用
    @Override
    public float getForwardValue() {
        isForward = true;
        int elapsed = elapsedTime();

        //如果上一次是反向结束的，需要计算剩余多少，然后算出来反向转到正向应该减去多少时间
        if (backwardElapsed > 0) {
            // Example with a duration of 200: a reverse run that reached 150 ms leaves the forward
            // position at 50 ms. A new forward run therefore begins at 50, a fraction of 0.25.
            elapsed += duration - backwardElapsed;
        }

        if (elapsed < duration) {
            float curPercent = elapsed * inverseDuration;
            this.forwardElapsed = elapsed;
            return forwardInterpolator.getInterpolation(curPercent);
        } else {
            finished = true;
            this.forwardElapsed = duration;
            return 1;
        }
    }

    @Override
    public int getTotalSteps() {
        return duration;
    }

    @Override
    public int getCurrentStep() {
        // Converts elapsed time into a forward position clamped to 0..duration. While reversing,
        // it counts down from forwardElapsed. While going forward after a reverse run, it counts
        // up from duration minus backwardElapsed.
        int elapsed = elapsedTime();

        if (forwardElapsed > 0 && !isForward) {
            if (elapsed > forwardElapsed) {
                elapsed = 0;
            }else {
                elapsed = forwardElapsed - elapsed;
            }
        }else if (backwardElapsed > 0 && isForward) {
            if (elapsed > backwardElapsed) {
                elapsed = duration;
            }else {
                elapsed = duration - backwardElapsed + elapsed;
            }
        }else {
            if (elapsed > duration) {
                elapsed = duration;
            }
        }
        return elapsed;
    }

    @Override
    public float getBackwardValue() {
        isForward = false;
        // Measures backward progress from where the forward run stopped. With a duration of 200
        // and forwardElapsed of 120, time 0 gives 80 and a fraction of 0.4. On finishing it
        // returns 1, just as the forward run does.
        int elapsed = elapsedTime() + duration - forwardElapsed;

        if (elapsed < duration) {
            float curPercent = elapsed * inverseDuration;
            backwardElapsed = elapsed;
            return reverseInterpolator.getInterpolation(curPercent);
        } else {
            finished = true;
            backwardElapsed = duration;
            return 1;
        }
    }

}
