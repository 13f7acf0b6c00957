/*
 * A focusable cell for an app-store ranking entry that shows the app's name, an icon loaded
 * through Universal Image Loader and a count, plus a border image whose background the caller
 * sets. Every constructor inflates the same layout. bind() stores the entry in the public appInfo
 * field, so callers can read back which item the cell shows.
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
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RankAppItem extends RelativeLayout{
    private ImageView iconImage;
    private ImageView borderImage;
    private TextView nameText;
    private TextView countText;
    private View itemView;
    private Context context;
    public AppStoreItemInfo appInfo;

    public RankAppItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public RankAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RankAppItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Passing this as root attaches the layout's views under this layout, so itemView is this
        // view itself and the lookups search its children.
        itemView = LayoutInflater.from(context).inflate(R.layout.rankapp_item, this);
        nameText = (TextView) itemView.findViewById(R.id.txt_appname);
        countText = (TextView) itemView.findViewById(R.id.txt_instcount);
        iconImage = (ImageView) itemView.findViewById(R.id.img_appicon);
        borderImage = (ImageView) itemView.findViewById(R.id.border);
    }

    /**
     * Makes the cell focusable on every bind. A null item is stored in appInfo but leaves the
     * previous name, icon and count on screen.
     */
    public final void bind(AppStoreItemInfo item) {
        setFocusable(true);
        this.appInfo = item;
        if (item != null) {
            nameText.setText(item.name);
            ImageLoader.getInstance().displayImage(item.icon, iconImage);
            countText.setText(item.count);
        }
    }

    /**
     * resId is applied as the background of the border image only, not of the whole cell.
     */
    public final void setBorderResource(int resId){
        borderImage.setBackgroundResource(resId);
    }

}
