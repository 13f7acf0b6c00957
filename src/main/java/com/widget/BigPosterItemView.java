/*
 * Builds a focusable poster tile from an inflated layout whose look switches on focus. Unfocused,
 * it shows a plain name label under a dimmed shadow. Focused, it hides that label, shows a detail
 * panel with name and content, clears the shadow and starts the text scrolling. Each title is
 * written to both name views, so either state shows it. Image and text arrive through the
 * ShareContentView setters or the direct setters, which write the same views, and every
 * constructor runs initView first so these fields exist before any setter is called.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.ScrollingTextView;
import com.lib.view.widget.NetFocusImageView;

import unnamed.R;
import unnamed.ShareContentView;

public class BigPosterItemView extends FocusRelativeLayout implements View.OnFocusChangeListener, ShareContentView {
    private FocusRelativeLayout focusPosterLayout, shadowLayout;
    private ScrollingTextView nameView, focusAppNameView,focusContentView;
    private NetFocusImageView imageView;
    private ScrollRunnable scrollRunnable;

    public BigPosterItemView(Context context) {
        super(context);
        initView(context);
    }

    public BigPosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BigPosterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setFocusable(true);
        setClipChildren(false);
        // With a root and attachToRoot true, inflate returns the root itself, so the focus
        // listener set below lands on this tile rather than on a child.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_big_poster_item_view, this, true);
        imageView = ((NetFocusImageView) findViewById(R.id.big_poster_item_image_view));
        nameView = (ScrollingTextView) findViewById(R.id.big_poster_item_name);
        focusAppNameView = (ScrollingTextView) findViewById(R.id.big_poster_focus_app_name);
        focusContentView = (ScrollingTextView) findViewById(R.id.big_poster_focus_app_content);
        focusPosterLayout = (FocusRelativeLayout) findViewById(R.id.focus_big_poster_view);
        shadowLayout = (FocusRelativeLayout) findViewById(R.id.big_poster_shadow);
        scrollRunnable = new ScrollRunnable();
        view.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            nameView.setVisibility(GONE);
            focusPosterLayout.setVisibility(VISIBLE);
            // findViewById gives null when the layout has no view with this id, so the shadow is
            // optional.
            if (shadowLayout != null) shadowLayout.setBackgroundResource(R.color.transparent);
            // A zero delay still defers the scroll start to a later message on the view's queue,
            // after the visibility changes above take effect.
            postDelayed(scrollRunnable, 0);
        } else {
            nameView.setVisibility(VISIBLE);
            focusPosterLayout.setVisibility(GONE);
            if (shadowLayout != null) shadowLayout.setBackgroundResource(R.color.black_10);
            nameView.stopScroll();
            focusAppNameView.stopScroll();
            focusContentView.stopScroll();
            // Cancels a start that is still pending, so losing focus right after gaining it does
            // not leave the text scrolling.
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void setImageUrl(String imgUrl) {
        imageView.loadImage(imgUrl);
    }

    @Override
    public void setTitle(String title) {
        nameView.setText(title);
        focusAppNameView.setText(title);
    }

    @Override
    public void setContent(String content) {
        focusContentView.setText(content);
    }

    public void setBigPosterImgUrl(String imgUrl) {
        imageView.loadImage(imgUrl);
    }

    /**
     * Same effect as calling setTitle and then setContent.
     */
    public void setBigPosterTitle(String title, String content) {
        nameView.setText(title);
        focusAppNameView.setText(title);
        focusContentView.setText(content);
    }

    private class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            nameView.startScroll();
            focusAppNameView.startScroll();
            focusContentView.startScroll();
        }
    }
}
