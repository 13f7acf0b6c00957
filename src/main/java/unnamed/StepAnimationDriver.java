/*
 * Advances an animation by a fixed number of steps rather than by time. Each forward call adds one
 * step and each backward call removes one, and the fraction given to the interpolator comes from
 * the step count.
 */
package unnamed;

import android.view.animation.Interpolator;

public class StepAnimationDriver extends AnimationDriver {

    private int steps = -1;
    private int currentStep = 0;

    public StepAnimationDriver(int totalSteps, Interpolator forwardInterpolator, Interpolator reverseInterpolator) {
        super(totalSteps, forwardInterpolator, reverseInterpolator);
        steps = totalSteps;
    }

    @Override
    public float getForwardValue() {
        // Example with 12 steps: the third forward call gives 3/12 = 0.25, and the twelfth gives
        // 1.0 and marks the driver finished.
        currentStep++;

        float nextPercent = (float) currentStep / steps;
        if(currentStep >= steps) {
            finished = true;
        }
        return forwardInterpolator.getInterpolation(nextPercent);
    }

    @Override
    public int getTotalSteps() {
        return steps;
    }

    @Override
    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    public float getBackwardValue() {

        currentStep--;

        // The backward fraction counts the steps already undone. From step 12, one backward call
        // leaves step 11 and yields 1/12, so the fraction rises toward 1 as the animation runs
        // back.
        int reverseCurrent = steps - currentStep;

        float nextPercent = (float) reverseCurrent/ steps;
        if(currentStep <= 0) {
            finished = true;
        }
        return reverseInterpolator.getInterpolation(nextPercent);
    }

}
