/*
 * Maps t to (t − 1)^5 + 1, which rises fast and then flattens; for example, t = 0.5 gives 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public class EaseOutQuartInterpolator implements Interpolator{
    public EaseOutQuartInterpolator() {
    }

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }
}
