/*
 * Holds the views of one app row inflated from simple_item for the adapters in this package. The
 * public constructor inflates the layout, and the private one scales the row with
 * ScreenAdapterHelper, makes it focusable and caches each child view so binding code can set them
 * directly.
 */
package com.telnedor.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;

public class AppListItemViewHolder extends RecyclerView.ViewHolder{
    public ImageView iconView;

    public TextView titleView;

    public ImageView statusIconView;

    public TextView actionTextView;

    public TextView versionTextView;

    public ProgressBar progressBar;
    public AppListItemViewHolder(Context context, ViewGroup itemParent) {
        // False is passed as attachToRoot, so the row takes its layout parameters from the parent
        // but is added to the parent by RecyclerView, not here.
        this(LayoutInflater.from(context).inflate(R.layout.simple_item, itemParent, false));
    }
    private AppListItemViewHolder(View itemView) {
        super(itemView);
        ScreenAdapterHelper.adaptView(itemView);
        itemView.setFocusable(true);
        iconView = (ImageView)itemView.findViewById(R.id.simple_image_view);
        titleView = (TextView)itemView.findViewById(R.id.text_view_title);
        statusIconView = (ImageView) itemView.findViewById(R.id.simple_image_status);
        actionTextView = (TextView) itemView.findViewById(R.id.text_view_action);
        versionTextView = (TextView) itemView.findViewById(R.id.text_view_version);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_downloading);

    }
}
