/*
 * Shows store app entries, each with icon, name, a count and an installed or upgradeable badge,
 * and forwards a tapped entry to a SimpleAdapterOnClickListener. Binding tags each row with its
 * entry under a resource-id key, and onClick reads that tag back. Positions without an entry bind
 * a loading placeholder.
 */
package com.telnedor.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.init.Define$PkgStat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Receives the store entry of a tapped row.
     */
    public interface SimpleAdapterOnClickListener {
        void onItemClick(AppStoreItemInfo item);
    }

    private ArrayList<AppStoreItemInfo> items;
    /**
     * Resource id used as the key of the per-row tag that holds the entry, kept apart from the
     * plain tag that holds the view holder.
     */
    private int tagKey = R.id.text_view_title;
    public SimpleAdapterOnClickListener clickListener;

    /**
     * Leaves items and clickListener null, giving zero rows.
     */
    public SimpleRecyclerViewAdapter() {
    }

    public SimpleRecyclerViewAdapter(SimpleAdapterOnClickListener listener, ArrayList<AppStoreItemInfo> items_) {
        clickListener = listener;
        items = items_;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppListItemViewHolder h = (AppListItemViewHolder) holder;
        AppStoreItemInfo app = getItem(position);
        ImageLoader.getInstance().displayImage(app == null ? null : app.icon, h.iconView);
        h.titleView.setText(app == null ? EagleApplication.getInstance().getResources().getString(R.string.loading) : app.name);
        // The count is shown in the version text view, with 0 for a placeholder row.
        h.versionTextView.setText(app == null ? "0" : "" + app.count);

        h.itemView.setTag(h);
        h.itemView.setTag(tagKey, app);

        if (app != null && app.installStat == Define$PkgStat.INSTALLED) {
            h.statusIconView.setImageResource(R.drawable.tag_open);
            h.statusIconView.setVisibility(View.VISIBLE);
        } else if (app != null && app.installStat == Define$PkgStat.UPGRADEABLE){
            h.statusIconView.setImageResource(R.drawable.tag_update);
            h.statusIconView.setVisibility(View.VISIBLE);
        } else {
            h.statusIconView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppListItemViewHolder viewHolder = new AppListItemViewHolder(parent.getContext(), parent);
        viewHolder.itemView.setOnClickListener(this);
        // Each row's action text is set once at creation and is not changed by binding.
        viewHolder.actionTextView.setText(R.string.market_main_recommand_app);
        return viewHolder;
    }

    protected AppStoreItemInfo getItem(int position) {
        // Returns null when items is null or the position is past the end of the list.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public void onClick(View v) {
        AppStoreItemInfo info = (AppStoreItemInfo)v.getTag(tagKey);
        // Placeholder rows have a null tagged entry and are not forwarded.
        if (clickListener != null && info != null) {
            clickListener.onItemClick(info);
        }
    }
}
