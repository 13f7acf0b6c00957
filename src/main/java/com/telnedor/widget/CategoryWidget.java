/*
 * Tile that inflates an icon and a title into itself. It is filled in one of two ways:
 * setTitleAndIcon with a string and a drawable resource, or setItemData with a home item whose
 * title is shown and whose image is loaded through the shared ImageLoader. Both paths write the
 * same two views, so whichever is called later wins.
 */
package com.telnedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnedor.tv.R;
import com.telnedor.tv.bean.HomeItemData;
import com.telnedor.views.ViewDataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Focusable tile with an icon and a title: a tool on the tools page, or a home item on the hot tab.
 */
public class CategoryWidget extends RelativeLayout implements ViewDataLoader {

    private TextView titleText;
    private ImageView iconImage;
    private HomeItemData itemData;

    public CategoryWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CategoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to the tile, so the lookups
        // on the returned view find them.
        View itemView = LayoutInflater.from(context).inflate(R.layout.category_widget_item, this);
        titleText = (TextView) itemView.findViewById(R.id.txt_category_title);
        iconImage = (ImageView) itemView.findViewById(R.id.img_category_icon);
        this.setBackgroundResource(R.drawable.dikuang_hbfc);
        setFocusable(true);
    }

    /**
     * Does not touch itemData, so getItemData still returns any item set earlier.
     */
    public final void setTitleAndIcon(String title, int iconRes) {
        titleText.setText(title);
        iconImage.setImageResource(iconRes);
    }

    @Override
    public final HomeItemData getItemData() {
        return this.itemData;
    }

    @Override
    public final void setItemData(HomeItemData item) {
        // A null item clears itemData but leaves the title and icon as they were.
        this.itemData = item;
        if (item != null) {
            titleText.setText(item.getTitle());
            ImageLoader.getInstance().displayImage(item.image, iconImage);
        }
    }
}
