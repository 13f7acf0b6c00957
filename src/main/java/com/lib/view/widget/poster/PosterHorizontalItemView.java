package com.lib.view.widget.poster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.ResourceIds3;

/**
 *  Description:
 *  title渐变
 */

public class PosterHorizontalItemView extends FocusRelativeLayout {
    private float minAlpha = 0.6f;
    private float maxAlpha = 1.0f;

    private FocusTextView titleText;


    public PosterHorizontalItemView(Context context) {
        super(context);
        init(context);
    }

    public PosterHorizontalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosterHorizontalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, then sets up the focus frame; titleText must be found
     * before any focus step callback can reach applyTextAlpha.
     */
    private void init(Context context) {
        // Children may draw outside this view's bounds.
        setClipChildren(false);
        setFocusable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds3.LayoutRes.poster_horizontal_item_view, this, true);
        titleText = (FocusTextView)findViewById(ResourceIds3.IdRes.poster_horizontal_item_title_txt);
        init();
        setOverlayRoundedConnerRadius(4);
    }

    private void init(){
        FocusParams params = new FocusParams(1.1f, 1.1f, 0,1f,0, -10, 12, 200);
        FocusDrawable d = new FocusDrawable(getContext(),ResourceIds3.DrawableRes.common_tiles_focused_shadow);
        params.setFocusDrawable(d);
        setFocusParams(params);
        int focusPaddingX = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_left);
        int focusPaddingY = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_top);
        int focusPaddingRight = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_right);
        int focusPaddingBottom = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_bottom);
        setFocusPadding(new Rect(focusPaddingX, focusPaddingY, focusPaddingRight, focusPaddingBottom));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean isFocusClipped() {
        return false;
    }

    @Override
    public void onFocusInStep(int step, int totalSteps) {
        super.onFocusInStep(step, totalSteps);
        // Progress is step divided by totalSteps; totalSteps must be non-zero, since zero gives an
        // infinite or NaN progress and so an alpha outside 0 to 255.
        applyTextAlpha( (float) step / totalSteps );
    }

    /**
     * 文字缩放渐变
     * 效果:文字的透明度随焦点框的缩放增大而提高
     * @param step
     * @param totalSteps
     */
    @Override
    public void onFocusOutStep(int step,int totalSteps) {
        super.onFocusOutStep(step,totalSteps);
        // Progress is step divided by totalSteps, so totalSteps must be non-zero, and steps outside
        // 0 to totalSteps push alpha out of range.
        applyTextAlpha( (float) step / totalSteps );
    }

    private void applyTextAlpha(float progress) {
        // Maps progress linearly from minAlpha to maxAlpha: 0 gives 0.6, 1 gives 1.0, and 0.5
        // gives 0.8, which becomes alpha 204.
        float alpha = minAlpha + (maxAlpha - minAlpha) * progress;
        // The title is always white; only its alpha changes.
        int color = Color.argb((int)(255 * alpha),255,255,255);
        titleText.setTextColor(color);
        titleText.invalidate();
    }
}
