package unnamed;

import android.graphics.Canvas;

/**
 * Drawing hooks for focus below and above items, plus size and offset changes.
 */
public interface FocusDrawStrategy {
    void onSizeChanged(int w, int h);

    void drawBehindItems(Canvas canvas);

    boolean hasFocusDrawn();

    void onOffsetChanged(int offsetX, int offsetY);

    void drawAboveItems(Canvas canvas);
}
