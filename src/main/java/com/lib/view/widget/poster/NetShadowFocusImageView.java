/*
 * Draws a shadow drawable behind the image view's own content, stretched past the view's edges by
 * four padding amounts read from dimension resources. Each constructor loads the padding and the
 * drawable once; every dispatchDraw then recomputes the shadow bounds from the current width and
 * height, so the shadow follows size changes.
 */
package com.lib.view.widget.poster;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.lib.view.widget.NetFocusImageView;

import unnamed.ResourceIds3;

public class NetShadowFocusImageView extends NetFocusImageView {
    private Drawable shadowDrawable;
    private Rect shadowPadding;
    /**
     * Reused on every draw pass so that drawing allocates no new Rect.
     */
    private Rect shadowBounds = new Rect();

    public NetShadowFocusImageView(Context context) {
        super(context);
        initShadow(context);
    }

    public NetShadowFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow(context);
    }

    public NetShadowFocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow(context);
    }

    private void initShadow(Context context) {
        int left = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_shadow_padding_left);
        int top = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_shadow_padding_top);
        int right = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_shadow_padding_right);
        int bottom = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_shadow_padding_bottom);
        shadowPadding = new Rect(left, top, right, bottom);
        shadowDrawable = context.getResources().getDrawable(ResourceIds3.DrawableRes.tiles_normal_shadow);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bounds start at the view's origin minus the left and top padding and end past the
        // size by the right and bottom padding; for a 200 by 100 view with padding 10, 8, 10, 12
        // they become -10, -8, 210, 112.
        shadowBounds.left = 0 - shadowPadding.left;
        shadowBounds.right = getWidth() + shadowPadding.right;
        shadowBounds.top = 0 - shadowPadding.top;
        shadowBounds.bottom = getHeight() + shadowPadding.bottom;
        shadowDrawable.setBounds(shadowBounds);
        shadowDrawable.draw(canvas);
        // Called after the shadow is drawn so the children paint over it.
        super.dispatchDraw(canvas);
    }
}
