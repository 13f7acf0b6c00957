package unnamed;

import android.graphics.Canvas;

/**
 * Drawing hooks for focus below and above items, plus the steps of the focus animation: the
 * focused item's (in) and those of items that lost focus (out), as step of totalSteps.
 */
public interface FocusDrawStrategy {
    void onFocusOutStep(int step, int totalSteps);

    void drawBehindItems(Canvas canvas);

    boolean hasFocusDrawn();

    void onFocusInStep(int step, int totalSteps);

    void drawAboveItems(Canvas canvas);
}
