/*
 * Builds a focusable small poster tile from an inflated layout with an image, a title and a corner
 * badge. Badge type strings pick a drawable without regard to case, and any other value hides the
 * badge. The ShareContentView title setter shortens the text through DeviceUtils.ellipsize, while
 * setSmallTitle shows it unchanged. setContent drops its input.
 */
package com.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.ScrollingTextView;
import com.lib.view.widget.NetFocusImageView;

import unnamed.DeviceUtils;
import unnamed.R;
import unnamed.ShareContentView;

public class SmallPosterItemView extends FocusRelativeLayout implements ShareContentView {
    private NetFocusImageView imageView, cornerIconView;
    private ScrollingTextView titleView;

    public SmallPosterItemView(Context context) {
        super(context);
        initView(context);
    }

    public SmallPosterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallPosterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setFocusable(true);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.custom_small_poster_item_view, this, true);
        imageView = (NetFocusImageView) findViewById(R.id.small_poster_item_image_view);
        titleView = (ScrollingTextView) findViewById(R.id.small_poster_item_name);
        cornerIconView = (NetFocusImageView) findViewById(R.id.small_poster_corner_icon);
    }

    public boolean needsParentRefresh() {
        return true;
    }

    public void setSmallPosterImgUrl(String imgUrl) {
        imageView.loadImage(imgUrl);
    }

    public void setSmallTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Matching ignores case, so "UPDATE" and "update" both show the upgrade badge; null, empty and
     * unknown strings hide the icon.
     */
    public void setSmallCornerImgType(String type) {
        if (TextUtils.isEmpty(type)) {
            // INVISIBLE rather than GONE, so the hidden badge still takes its space in the layout.
            cornerIconView.setVisibility(INVISIBLE);
        } else if (type.equalsIgnoreCase("update")) {
            cornerIconView.setVisibility(VISIBLE);
            cornerIconView.setBackgroundResource(R.drawable.subscript_upgrade);
        } else if (type.equalsIgnoreCase("first")) {
            cornerIconView.setVisibility(VISIBLE);
            cornerIconView.setBackgroundResource(R.drawable.subscript_first);
        } else if (type.equalsIgnoreCase("installed")) {
            // Sets the drawable before making the icon visible, unlike the branches above; the
            // result is the same.
            cornerIconView.setBackgroundResource(R.drawable.subscript_installed);
            cornerIconView.setVisibility(VISIBLE);
        } else {
            cornerIconView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setImageUrl(String imgUrl) {
        imageView.loadImage(imgUrl);
    }

    @Override
    public void setTitle(String title) {
        // The title goes through DeviceUtils.ellipsize with the fixed arguments 18 and 120 before
        // display, so this text can differ from what setSmallTitle shows for the same input.
        titleView.setText(DeviceUtils.ellipsize(title, 18, 120));
    }

    /**
     * The small tile has no content view, so content passed through ShareContentView is ignored.
     */
    @Override
    public void setContent(String content) {
    }
}
