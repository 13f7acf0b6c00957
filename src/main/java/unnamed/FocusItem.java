package unnamed;

/**
 * The focus state of one FocusTarget while the drawers animate it: the driver that runs the
 * animation, and the scale, pivot and alpha the drawers compute from it each frame.
 */
public class FocusItem {

    public FocusTarget target;

    public AnimationDriver driver;

    /**
     * -1 leaves the view's scale untouched, 10000f its pivot (see BaseFocusDrawer.applyScaleAndPivot).
     */
    public float scaleX = -1;

    public float scaleY = -1;

    public float pivotX = 10000.0f;

    public float pivotY = 10000.0f;

    /**
     * A negative alpha marks an item that does not fade.
     */
    public float alpha = 0;

    private boolean focused = false;

    private FocusDrawable focusDrawable;

    /**
     * Set when the drawable changes, so a finished item is painted once more with the new one.
     */
    private boolean redraw = false;

    public FocusItem(FocusTarget target, AnimationDriver driver) {
        this.target = target;
        this.driver = driver;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public FocusDrawable getFocusDrawable() {
        return focusDrawable;
    }

    public void setFocusDrawable(FocusDrawable focusDrawable) {
        if (this.focusDrawable != focusDrawable) {
            this.focusDrawable = focusDrawable;
            redraw = true;
        }
    }

    public boolean needsRedraw() {
        boolean result = redraw;
        redraw = false;
        return result;
    }
}
