/*
 * Image view used as a focusable poster tile. Each constructor applies the same setup, and setting
 * an item loads that item's image through the shared ImageLoader.
 */
package com.telnedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnedor.tv.R;
import com.telnedor.tv.bean.HomeItemData;
import com.telnedor.views.ViewDataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Focusable big poster that shows an item's image.
 */
public class BigPosterWidget extends ImageView implements ViewDataLoader {

    private HomeItemData itemData;

    public BigPosterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public BigPosterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BigPosterWidget(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // FIT_XY stretches the image to the tile's bounds regardless of aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        this.setBackgroundResource(R.drawable.dikuang_hbfc);
        setFocusable(true);
    }

    @Override
    public final HomeItemData getItemData() {
        return this.itemData;
    }

    @Override
    public final void setItemData(HomeItemData item) {
        // The item is stored even when it is null, but a null item leaves the image that was shown
        // before.
        this.itemData = item;
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.image, this);
        }
    }
}
