package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bézier timing curve from (0,0) to (1,1) with control points startPoint and endPoint.
 * getInterpolation finds the t where x(t) equals the input time and returns y(t).
 */
public class CubicBezierInterpolator implements Interpolator {

    protected PointF startPoint;
    protected PointF endPoint;
    protected PointF polyA = new PointF();
    protected PointF polyB = new PointF();
    protected PointF polyC = new PointF();


    public CubicBezierInterpolator(PointF startPoint, PointF endPoint) {
        // Only x is range-checked. y may lie outside [0, 1], so the output can overshoot.
        if ((startPoint.x < 0) || (startPoint.x > 1)) {
            throw new IllegalArgumentException(
                    "startX value must be in the range [0, 1]");
        }
        if ((endPoint.x < 0) || (endPoint.x > 1)) {
            throw new IllegalArgumentException(
                    "endX value must be in the range [0, 1]");
        }
        // The given PointF objects are kept by reference, not copied.
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Instantiates a new Cubic bezier interpolator.
     *
     * @param startX the start x
     * @param startY the start y
     * @param endX   the end x
     * @param endY   the end y
     */
    public CubicBezierInterpolator(float startX, float startY, float endX,
                                   float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    /**
     * Instantiates a new Cubic bezier interpolator.
     *
     * @param startX the start x
     * @param startY the start y
     * @param endX   the end x
     * @param endY   the end y
     */
    public CubicBezierInterpolator(double startX, double startY, double endX,
                                   double endY) {
        this((float) startX, (float) startY, (float) endX, (float) endY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getInterpolation(float time) {

        return sampleCurveY(solveCurveX(time));
    }

    /**
     * Sample curve y float.
     *
     * @return the float
     */
    protected float sampleCurveY(float t) {

        polyA.y = 3 * startPoint.y;
        polyB.y = 3 * (endPoint.y - startPoint.y) - polyA.y;
        polyC.y = 1 - polyA.y - polyB.y;
        return ((polyC.y * t + polyB.y) * t + polyA.y) * t;
    }

    /**
     * Solve curve x float with Newton's method.
     *
     * @param x the x
     * @return the float
     */
    protected float solveCurveX(float x) {
        final double epsilon = 0.001;
        float t;
        float xError;
        int iteration;

        // Newton iteration starting from t = x, for at most 13 steps. If the error never drops
        // below epsilon, the last estimate is returned.
        for (t = x, iteration = 1; iteration < 14; iteration++) {
            xError = sampleCurveX(t) - x;
            if (Math.abs(xError) < epsilon) {
                break;
            }
            // derivativeX reads the polyA/B/C.x values written by the sampleCurveX call above, so
            // that call must come first.
            t = t - xError / derivativeX(t);
        }

        return t;
    }

    /**
     * Derivative x float.
     *
     * @param t the t
     * @return the float
     */
    private float derivativeX(float t) {
        return polyA.x + (2 * polyB.x + 3 * polyC.x * t) * t;
    }

    /**
     * Sample curve x float.
     *
     * @param t the t
     * @return the float
     */
    private float sampleCurveX(float t) {

        // `ax t^3 + bx t^2 + cx t' expanded using Horner's rule.
        polyA.x = 3 * startPoint.x;
        // With startX 0.48 and endX 0.59, polyA is 1.44, polyB is 0.33 - 1.44 = -1.11 and polyC is
        // 0.67. The three sum to 1, so x(1) = 1.
        polyB.x = 3 * (endPoint.x - startPoint.x) - polyA.x;
        polyC.x = 1 - polyA.x - polyB.x;
        return ((polyC.x * t + polyB.x) * t + polyA.x) * t;
    }
}
