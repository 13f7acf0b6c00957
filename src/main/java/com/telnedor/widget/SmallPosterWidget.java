/*
 * A focusable poster tile for a home-screen item that shows the item's name, a poster loaded
 * through Universal Image Loader and a corner badge. As a ViewDataLoader, setItemData stores the
 * item and fills the views, and getItemData returns whatever was stored last. The badge shows the
 * upgrade mark when Utils.isPackageUpgradeable returns true for item.pkg and item.vercode.
 * Otherwise it shows the hot mark only for tag 1 and is hidden for any other tag.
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
import com.telnedor.util.Utils;
import com.telnedor.views.ViewDataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmallPosterWidget extends RelativeLayout implements ViewDataLoader{

    private View itemView;
    private TextView nameText;
    private ImageView posterImage;
    private Context context;
    private ImageView badgeImage;
    private HomeItemData itemData;

    OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }
    };

    public SmallPosterWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public SmallPosterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SmallPosterWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        itemView = LayoutInflater.from(context).inflate(R.layout.small_poster_item, this);
        nameText = (TextView) itemView.findViewById(R.id.txt_postername);
        posterImage = (ImageView) itemView.findViewById(R.id.img_poster);
        badgeImage = (ImageView) itemView.findViewById(R.id.img_postertag);
        // Set here so every constructor form produces the same framed, focusable tile.
        this.setBackgroundResource(R.drawable.dikuang_hbfc);
        setFocusable(true);
        setOnFocusChangeListener(focusListener);
    }

    /**
     * May be null when nothing was set or setItemData(null) was called.
     */
    @Override
    public final HomeItemData getItemData() {
        return this.itemData;
    }

    @Override
    public final void setItemData(HomeItemData item) {
        // Stored before the null check, so setItemData(null) clears the stored item but leaves the
        // previous name, poster and badge on screen.
        this.itemData = item;
        if (item != null) {
            String appName = item.name;
            String iconUrl = item.icon;

            nameText.setText(appName);
            ImageLoader.getInstance().displayImage(iconUrl, posterImage);

            // UPDATE / HOT
            if (Utils.isPackageUpgradeable(context, item.pkg, item.vercode)) {
                badgeImage.setImageResource(R.drawable.jiaobiao_gxxb);
                badgeImage.setVisibility(VISIBLE);
            }else{
                int hotTag = item.tag;
                // Tags above 1 are treated as 0, so only exactly 1 shows the hot badge. Tag 2
                // becomes 0 and hides it, and negative tags hide it too.
                if (hotTag > 1) {
                    hotTag = 0;
                }
                if (hotTag == 1) {
                    badgeImage.setVisibility(VISIBLE);
                    badgeImage.setImageResource(R.drawable.jiaobiao_rmxb);
                }else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout, so the
                    // tile's arrangement does not change with or without a badge.
                    badgeImage.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
