package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The focus frame the drawers paint: a Drawable stretched over the focus rect at the item's alpha.
 */
public class FocusDrawable {

    private Drawable drawable;

    public FocusDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * resId may name a drawable or a colour.
     */
    public FocusDrawable(Context context, int resId) {
        this(context.getResources().getDrawable(resId));
    }

    public void setFocusRect(Rect rect) {
        if (drawable != null) {
            drawable.setBounds(rect);
        }
    }

    public void setFocusAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    public void drawFocus(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }
}
