/*
 * A centered, single-line, focusable text view styled as a dialog button, with fixed padding, a
 * background, 36 px text in a dim color and a focus drawable set through the inherited
 * focusParams. Gaining focus turns the text white and fake bold, and losing focus restores the dim
 * color and normal weight.
 */
package com.lib.view.widget.dialog.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.ResourceIds3;

public class ShadowTextView extends FocusTextView {

    private Drawable shadowDrawable;

    public ShadowTextView(Context context) {
        super(context);
        initView();
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setPadding(26, 5, 26, 36);
        setSingleLine(true);
        setBackgroundResource(ResourceIds3.DrawableRes.dialog_dream_btn_normal_bg);
        // Set in pixels, so it does not follow the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        setTextColor(getResources().getColor(ResourceIds3.ColorRes.white_30));
        setDrawFocusAboveContent(false);
        setFocusable(true);
        focusParams = new FocusParams(1f, 1f, 0f, 1f);
        focusParams.setFocusDrawable(new FocusDrawable(getResources().getDrawable(ResourceIds3.DrawableRes.dialog_dream_btn_focused_bg)));
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Super runs first, so the base focus handling finishes before the text is restyled.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setTextColor(Color.WHITE);
            getPaint().setFakeBoldText(true);
        } else {
            setTextColor(getResources().getColor(ResourceIds3.ColorRes.white_30));
            getPaint().setFakeBoldText(false);
        }
    }

}
