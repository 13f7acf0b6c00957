/*
 * Shows store app entries with an install-state badge and, for entries not marked installed that
 * have a row in the download cursor, their download progress. setCursor supplies that cursor,
 * resolves its column indices the first time a non-null cursor arrives and rebinds every row.
 * Binding then calls hasPackageInCursor to move the cursor onto the entry's download row before
 * reading progress and status. Taps pass the entry tagged on the row to a
 * SimpleAdapterOnClickListener.
 */
package com.telnedor.views.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telnedor.download.DownloadManager;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SubjectListAdapter extends RecyclerView.Adapter implements View.OnClickListener  {

    private ArrayList<AppStoreItemInfo> items;
    private int tagKey = R.id.text_view_title;
    private SimpleRecyclerViewAdapter.SimpleAdapterOnClickListener clickListener;
    private DownloadManager downloadManager;
    private PackageManager packageManager;

    private DisplayImageOptions imageOptions;

    /**
     * Download cursor set through setCursor; while null, every row shows the recommendation text
     * without progress.
     */
    private Cursor cursor;

    public SubjectListAdapter(SimpleRecyclerViewAdapter.SimpleAdapterOnClickListener listener, ArrayList<AppStoreItemInfo> items_, Context context_) {
        // The application context, not the passed one, is kept for strings and row inflation.
        context = context_.getApplicationContext();
        clickListener = listener;
        items = items_;
        downloadManager = DownloadManager.getInstance(context_);
        packageManager = context_.getPackageManager();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Icons are cached in memory; no placeholder images are configured.
        builder.cacheInMemory(true);
        this.imageOptions = builder.build();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppListItemViewHolder h = (AppListItemViewHolder) holder;
        // A missing list or an out-of-range position binds a loading placeholder with count 0.
        AppStoreItemInfo app = items != null && position < items.size() ? items.get(position) : null;
        ImageLoader.getInstance().displayImage(app == null ? null : app.icon, h.iconView);
        h.titleView.setText(app == null ? context.getResources().getString(R.string.loading) : app.name);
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

        // Progress is skipped for placeholder rows, entries marked INSTALLED, a null cursor, or a
        // package with no download row; otherwise the lookup has left the cursor on the package's
        // row for the reads below.
        if (app == null || app.installStat == Define$PkgStat.INSTALLED || cursor == null || !hasPackageInCursor(app.pkg, cursor)) {
            h.progressBar.setVisibility(View.INVISIBLE);
            h.actionTextView.setText(R.string.market_main_recommand_app);
        } else {
            // The count is cleared whenever download state is shown.
            h.versionTextView.setText("");
            long current = cursor.getLong(this.currentBytesColumnIndex);
            long total = cursor.getLong(this.totalBytesColumnIndex);
            // For example, if Utils.percent yields 40 for a running download, the bar is set to 40
            // and the action text ends in 40%.
            int percent = Utils.percent(total, current);
            int status = DownloadManager.translateStatus(cursor.getInt(this.statusColumnIndex));
            if (status == DownloadManager.STATUS_PENDING) {
                h.actionTextView.setText(R.string.down_queued);
                h.progressBar.setVisibility(View.INVISIBLE);
            } else {
                h.progressBar.setProgress(percent);
                if (status == DownloadManager.STATUS_RUNNING) {
                    h.actionTextView.setText(h.actionTextView.getResources().getString(R.string.down_downloading) + percent + "%");
                    h.progressBar.setIndeterminate(false);
                    h.progressBar.setVisibility(View.VISIBLE);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    h.actionTextView.setText(R.string.down_failed);
                    h.progressBar.setVisibility(View.INVISIBLE);
                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // A finished download is labelled install here, with no upgrade or open
                    // distinction.
                    h.actionTextView.setText(R.string.down_install);
                    h.progressBar.setVisibility(View.INVISIBLE);
                } else if (status == DownloadManager.STATUS_PAUSED) {
                    h.actionTextView.setText(R.string.down_paused);
                    h.progressBar.setIndeterminate(false);
                    h.progressBar.setVisibility(View.VISIBLE);
                } else if (status == DownloadManager.STATUS_INSTALLING) {
                    h.actionTextView.setText(R.string.down_installing);
                    h.progressBar.setVisibility(View.VISIBLE);
                    h.progressBar.setIndeterminate(true);
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppListItemViewHolder viewHolder = new AppListItemViewHolder(context, parent);
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        AppStoreItemInfo info = (AppStoreItemInfo)v.getTag(tagKey);
        // The tagged entry is forwarded even when it is null for a placeholder row.
        if (clickListener != null) {
            clickListener.onItemClick(info);
        }
    }

    public final void setCursor(Cursor cursor_) {
        // Setting the same cursor again does nothing, not even a rebind.
        if (cursor != cursor_) {
            cursor = cursor_;
            // Column indices are read only from the first non-null cursor, so later cursors must
            // share its layout.
            if (!columnsLoaded && cursor != null) {
                columnsLoaded = true;
                dataColumnIndex = cursor.getColumnIndex("_data");
                idColumnIndex = cursor.getColumnIndex(BaseColumns._ID);
                titleColumnIndex = cursor.getColumnIndex("title");
                iconUrlColumnIndex = cursor.getColumnIndex("icon_url");
                totalBytesColumnIndex = cursor.getColumnIndex("total_bytes");
                currentBytesColumnIndex = cursor.getColumnIndex("current_bytes");
                statusColumnIndex = cursor.getColumnIndex("status");
                versionStringColumnIndex = cursor.getColumnIndex("version_string");
                packageNameColumnIndex = cursor.getColumnIndex("package_name");
            }
            // Rebinds all rows so progress reflects the new cursor, including when it becomes
            // null.
            this.notifyDataSetChanged();
        }
    }

    // Moves the cursor to the row of the given package; returns false if no row matches.
    private boolean hasPackageInCursor(String pkg, Cursor cursor) {
        boolean result = false;
        if (cursor != null && !TextUtils.isEmpty(pkg)) {
            // Each scan starts from the first row; an empty cursor ends the loop at once and false
            // is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final String pkg2 = cursor.getString(packageNameColumnIndex);
                if (pkg.equals(pkg2)) {
                    return true;
                }
                cursor.moveToNext();
            }
        }
        return result;
    }

    /**
     * Column indices into the download cursor, valid once columnsLoaded is true.
     */
    private int dataColumnIndex;
    private int idColumnIndex;
    private int titleColumnIndex;
    private int packageNameColumnIndex;
    private int iconUrlColumnIndex;
    private int totalBytesColumnIndex;
    private int currentBytesColumnIndex;
    private int statusColumnIndex;
    private int versionStringColumnIndex;

    /**
     * Set by the first non-null cursor and never cleared.
     */
    private boolean columnsLoaded = false;



}
