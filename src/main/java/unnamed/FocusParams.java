/*
 * Holds per-target overrides for the focus frame: scales, start and end alpha, offsets,
 * interpolators, drawable, steps and duration. A target hands it out through getFocusParams. When
 * it is non-null, BaseFocusDrawer's update methods take all of its scale, alpha and offset values
 * in place of the FocusAnimationConfig ones. That includes zero offsets, which turn off pivot
 * shifting.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 *
 * 可以通过本类自定义焦点框移动到某个条目之后的大小、颜色、偏移值等等参数
 */
public class FocusParams {

    /**
     * A scale of 1 on both axes makes the drawers store -1, so the view's own scale is left alone.
     */
    private float scaleX = 1.0f;

    private float scaleY = 1.0f;

    /**
     * By default the frame fades from transparent to opaque.
     */
    private float startAlpha = 0.0f;

    private float endAlpha = 1.0f;

    private Interpolator scaleInterpolator = new CubicBezierInterpolator(0.48f, 0.46f, 0.59f, 1.0f);

    private Interpolator alphaInterpolator = new CubicBezierInterpolator(0.53f, 0.33f, 0.35f, 0.97f);

    /**
     * Null keeps whatever drawable the FocusItem already has, because the drawers only apply a
     * non-null one.
     */
    private FocusDrawable focusDrawable;

    /**
     * Step count and duration (ms) of the focus animation; -1 keeps the values of the
     * FocusAnimationConfig.
     */
    private int steps = -1;

    private int duration = -1;

    /**
     * Offsets move the scale pivot, not the rect, each only when its axis' scale is not 1. The rule
     * is pivot = half size - offset / (scale - 1): height 200, scaleY 1.2 and offsetY 10 give
     * pivotY 100 - 50 = 50.
     */
    private float offsetX = 0;

    private float offsetY = 0;

    /**
     * Fields that a constructor omits keep their defaults: offsets 0, steps and duration -1,
     * drawable null, and the default interpolators.
     */
    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    /**
     * The only constructor that takes offsets and a drawable together.
     */
    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha, float offsetX, float offsetY, FocusDrawable focusDrawable) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.focusDrawable = focusDrawable;
    }

    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha, int steps, int duration) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.steps = steps;
        this.duration = duration;
    }

    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha, float offsetX, float offsetY, int steps, int duration) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.steps = steps;
        this.duration = duration;
    }

    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha, FocusDrawable focusDrawable) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.focusDrawable = focusDrawable;
    }

    /**
     * Interpolators are stored as given; a null passed here is not replaced by the defaults.
     */
    public FocusParams(float scaleX, float scaleY, float startAlpha, float endAlpha, int steps, int duration, Interpolator scaleInterpolator, Interpolator alphaInterpolator) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.scaleInterpolator = scaleInterpolator;
        this.alphaInterpolator = alphaInterpolator;
        this.steps = steps;
        this.duration = duration;
    }

    /**
     *
     * @return 宽度的缩放比例
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     *
     * @param scaleX 宽度的缩放比例
     */
    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }
    /**
     *
     * @return 高度的缩放比例
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     *
     * @param scaleY 高度的缩放比例
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     *
     * @return 开始绘制焦点框的透明度
     */
    public float getStartAlpha() {
        return startAlpha;
    }

    /**
     *
     * @param startAlpha  开始绘制焦点框的透明度
     */
    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    /**
     *
     * @return 焦点框绘制完成后的透明度
     */
    public float getEndAlpha() {
        // The drawers compute alpha as startAlpha + (endAlpha - startAlpha) * progress. For
        // example, 0 to 1 at progress 0.3 gives 0.3, which renderFocusItem draws as 76 of 255.
        return endAlpha;
    }

    /**
     *
     * @param endAlpha 焦点框绘制完成后的透明度
     */
    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    /**
     *
     * @return 尺寸大小变化的插值器
     */
    public Interpolator getScaleInterpolator() {
        return scaleInterpolator;
    }

    /**
     *
     * @param scaleInterpolator 尺寸大小变化的插值器
     */
    public void setScaleInterpolator(Interpolator scaleInterpolator) {
        this.scaleInterpolator = scaleInterpolator;
    }

    /**
     *
     * @return 透明度变化的插值器
     */
    public Interpolator getAlphaInterpolator() {
        return alphaInterpolator;
    }

    /**
     *
     * @param alphaInterpolator 透明度变化的插值器
     */
    public void setAlphaInterpolator(Interpolator alphaInterpolator) {
        this.alphaInterpolator = alphaInterpolator;
    }

    /**
     *
     * @return 焦点框绘制的背景图
     */
    public FocusDrawable getFocusDrawable() {
        return focusDrawable;
    }

    /**
     *
     * @param focusDrawable  焦点框绘制的背景图
     */
    public void setFocusDrawable(FocusDrawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Read only by updateFocusLayout, so the offsets affect the incoming item's pivot but not
     * outgoing items.
     */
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
