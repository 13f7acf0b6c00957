/*
 * Mutable holder of focus animation settings: scale, start and end alpha, step count, duration, x
 * and y offsets, and the enter and exit interpolators. Every field has a default, and each
 * constructor overwrites only the fields it takes, so the two cubic Bézier curves stay in place
 * unless interpolators are passed. Setters store values exactly as given, with no range checks.
 * The draw controller reads the steps, the duration and both interpolators when it builds a driver
 * for a focus target.
 */
package unnamed;

import android.view.animation.Interpolator;

public class FocusAnimationConfig {
    /**
     * Scale factors default to 1.1, meaning 10% larger on each axis.
     */
    private float scaleX = 1.1f;
    private float scaleY = 1.1f;
    /**
     * Alpha runs from startAlpha to endAlpha, which by default is fully transparent to fully
     * opaque.
     */
    private float startAlpha = 0;
    private float endAlpha = 1;
    /**
     * Step count used by the step-based driver. It is also the fallback when a target's own params
     * give a negative count.
     */
    private int steps = 12;
    /**
     * Duration in milliseconds for the time-based driver, which compares it against the animation
     * clock. It defaults to 200 and is the fallback for a negative per-target duration.
     */
    private int duration = 200;
    private float offsetX = 0f;
    private float offsetY = 0f;

    /**
     * When a target supplies neither curve, the controller uses the enter curve for scale and the
     * exit curve for alpha.
     */
    private Interpolator enterInterpolator = new CubicBezierInterpolator(0.48f, 0.46f, 0.59f, 1.0f);
    private Interpolator exitInterpolator = new CubicBezierInterpolator(0.53f, 0.33f, 0.35f, 0.97f);

    public FocusAnimationConfig() {}

    public FocusAnimationConfig(int steps, int duration, float scaleX, float scaleY, float startAlpha, float endAlpha) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.steps = steps;
        this.duration = duration;
    }

    public FocusAnimationConfig(int steps, int duration, float scaleX, float scaleY, float startAlpha, float endAlpha, float offsetX, float offsetY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.steps = steps;
        this.duration = duration;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * The interpolators passed here replace both default curves.
     */
    public FocusAnimationConfig(int steps, int duration, float scaleX, float scaleY, float startAlpha, float endAlpha, float offsetX, float offsetY, Interpolator enterInterpolator, Interpolator exitInterpolator) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.exitInterpolator = exitInterpolator;
        this.enterInterpolator = enterInterpolator;
        this.steps = steps;
        this.duration = duration;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public FocusAnimationConfig(int steps, int duration, float scaleX, float scaleY, float startAlpha, float endAlpha, Interpolator enterInterpolator, Interpolator exitInterpolator) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.exitInterpolator = exitInterpolator;
        this.enterInterpolator = enterInterpolator;
        this.steps = steps;
        this.duration = duration;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public Interpolator getEnterInterpolator() {
        return enterInterpolator;
    }

    public void setEnterInterpolator(Interpolator enterInterpolator) {
        this.enterInterpolator = enterInterpolator;
    }

    public Interpolator getExitInterpolator() {
        return exitInterpolator;
    }

    public void setExitInterpolator(Interpolator exitInterpolator) {
        this.exitInterpolator = exitInterpolator;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }
}
