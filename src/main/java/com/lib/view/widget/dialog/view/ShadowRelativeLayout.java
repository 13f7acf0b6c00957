/*
 * Draws an optional drawable behind this layout's own drawing, stretched past its bounds on every
 * side by the inherited focusPadding. It is drawn only when both the drawable and focusPadding are
 * set.
 */
package com.lib.view.widget.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

public class ShadowRelativeLayout extends FocusRelativeLayout {

    private Drawable shadowDrawable;

    public ShadowRelativeLayout(Context context) {
        super(context);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Invalidates so the new drawable, or its removal when null, shows on the next draw.
     */
    public void setShadowDraable(Drawable drawable) {
        this.shadowDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowDrawable != null && focusPadding != null) {
            // Example: a width of 300 with left and right padding of 10 gives horizontal bounds of
            // -10 to 310.
            shadowDrawable.setBounds(-focusPadding.left, -focusPadding.top, getWidth() + focusPadding.right, getHeight() + focusPadding.bottom);
            shadowDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
