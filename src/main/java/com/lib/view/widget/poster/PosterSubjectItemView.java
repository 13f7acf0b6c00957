/*
 * Builds a poster tile in which an inner focus view, not the tile itself, takes focus. The title's
 * alpha follows the ratios that the inner view's draw listener reports. An update-time label and
 * its icon appear only while the inner view is focused and setUpdateTimeVisible(true) has been
 * called. init(Context) inflates the layout and looks up the children before init() sets the focus
 * params, padding and listeners, since those steps use the found views.
 */
package com.lib.view.widget.poster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;
import com.telvino.lib.uisdk.widget.ScrollingTextView;
import com.lib.view.widget.PosterFocusRelativeLayout;

import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.ResourceIds3;

/**
 *  Description:
 *  标题渐变，获得焦点时显示更新时间
 */

public class PosterSubjectItemView extends FocusRelativeLayout {
    private ScrollingTextView titleView;
    private FocusTextView updateTimeView;

    private float minAlpha = 0.6f;
    private float maxAlpha = 1.0f;
    private ImageView updateImageView;
    /**
     * Starts false, so the focus listener changes nothing until the setter is called; changing it
     * while focused shows no effect until the next focus change.
     */
    private boolean updateTimeVisible;
    private PosterFocusRelativeLayout focusView;

    public PosterSubjectItemView(Context context) {
        super(context);
        init(context);
    }

    public PosterSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosterSubjectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The outer layout refuses focus so that focus lands on the inner focus view, which
        // carries the focus params.
        setFocusable(false);
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds3.LayoutRes.poster_subject_item_view, this, true);
        focusView = (PosterFocusRelativeLayout) findViewById(ResourceIds3.IdRes.poster_subject_item_focus_view);
        titleView = (ScrollingTextView)findViewById(ResourceIds3.IdRes.poster_subject_item_view_title);
        updateTimeView = (FocusTextView)findViewById(ResourceIds3.IdRes.poster_subject_item_view_update_time_view);
        updateImageView = (ImageView)findViewById(ResourceIds3.IdRes.poster_subject_item_view_update_image_view);
        // Must follow the lookups, because init() dereferences focusView straight away.
        init();
    }

    private void init(){
        FocusParams focusParams = new FocusParams(1.1f, 1.1f, 0,1f,0, -10, 12, 200);
        FocusDrawable d = new FocusDrawable(getContext(), ResourceIds3.DrawableRes.common_tiles_focused_shadow);
        focusParams.setFocusDrawable(d);
        focusView.setFocusableInTouchMode(true);
        focusView.setFocusParams(focusParams);
        int focusPaddingX = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_left);
        int focusPaddingY = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_top);
        int focusPaddingRight = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_right);
        int focusPaddingBottom = getResources().getDimensionPixelSize(ResourceIds3.DimenRes.custom_image_focus_padding_bottom);
        focusView.setFocusPadding(new Rect(focusPaddingX, focusPaddingY, focusPaddingRight, focusPaddingBottom));

        focusView.setOnDrawFocusListener(drawFocusListener);

        focusView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the icon is shown only when the update-time text is non-empty, while
                // losing focus hides both views.
                if (updateTimeVisible) {
                    if (hasFocus) {
                        updateTimeView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(updateTimeView.getText())) {
                            updateImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        updateTimeView.setVisibility(View.INVISIBLE);
                        updateImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * As a field initializer it runs after the super constructor and before the constructor body,
     * so it is already set when init() registers it.
     */
    private PosterFocusRelativeLayout.DrawFocusListener drawFocusListener = new PosterFocusRelativeLayout.DrawFocusListener() {
        @Override
        public void onDrawRatioStart(float ratio) {
            applyTextAlpha(ratio);
        }

        @Override
        public void onDrawRatioEnd(float ratio) {
            applyTextAlpha(ratio);
        }
    };

    @Override
    public boolean isFocusClipped() {
        return true;
    }

    /**
     * Maps progress onto 0.6 to 1.0 alpha for white text; progress 0 gives 153, 0.5 gives 204 and
     * 1 gives 255.
     */
    private void applyTextAlpha(float progress) {
        float alpha = minAlpha + (maxAlpha - minAlpha) * progress;
        int color = Color.argb((int)(255 * alpha),255,255,255);
        titleView.setTextColor(color);
        titleView.invalidate();
    }

    /**
     * Only stores the flag; visibility is applied in the focus listener.
     */
    public void setUpdateTimeVisible(boolean visible) {
        updateTimeVisible = visible;
    }
}
