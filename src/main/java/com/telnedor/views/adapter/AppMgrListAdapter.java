/*
 * Shows installed applications in a RecyclerView, each paired with an optional store entry, and
 * flags those whose store version code is newer. updateItems fills the items and labels, while the
 * download cursor and its column indices are public fields this class reads but does not set.
 * Binding and clicking both call hasPackageInCursor to move that cursor onto the package's
 * download row. A row tap stores the item as selectedItem and opens a BottomDialog whose options
 * depend on update and download state, and AppMgrListAdapter$1 carries out the chosen option.
 */
package com.telnedor.views.adapter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telnedor.download.DownloadManager;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.util.Utils;
import com.telnedor.widget.BottomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppMgrListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public List<AppMgrListAdapter$AppMgrItem> items = new ArrayList<AppMgrListAdapter$AppMgrItem>();
    private PackageManager packageManager;
    Activity activity;
    /**
     * Row last tapped, read by the menu listener when an option is chosen; reset to null when a
     * tapped view has no tag.
     */
    AppMgrListAdapter$AppMgrItem selectedItem = null;

    /**
     * Option texts loaded once from resources; the menu listener matches the tapped text against
     * them, so two equal strings would always take the first matching branch.
     */
    String pauseLabel;
    String resumeLabel;
    String cancelLabel;
    String installLabel;
    String uninstallLabel;
    String openLabel;
    String detailsLabel;

    DownloadManager downloadManager;

    public boolean hasChanges = false;

    private DisplayImageOptions imageOptions;

    public AppMgrListAdapter(Activity activity_) {
        activity = activity_;
        pauseLabel = activity.getResources().getString(R.string.down_pause);
        resumeLabel = activity.getResources().getString(R.string.down_resume);
        cancelLabel = activity.getResources().getString(R.string.cancel);
        installLabel = activity.getResources().getString(R.string.appmgr_install_label);
        uninstallLabel = activity.getResources().getString(R.string.uninstall);
        openLabel = activity.getResources().getString(R.string.open);
        detailsLabel = activity.getResources().getString(R.string.menu_details);
        downloadManager = DownloadManager.getInstance(activity);
        packageManager = activity_.getPackageManager();

        // Icons show default_icon while loading, on failure and for an empty URI, are cached in
        // memory and are not scaled.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.default_icon);
        builder.showImageOnFail(R.drawable.default_icon);
        builder.showImageOnLoading(R.drawable.default_icon);
        builder.imageScaleType(ImageScaleType.NONE);
        builder.cacheInMemory(true);
        this.imageOptions = builder.build();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppListItemViewHolder h = (AppListItemViewHolder) holder;
        // A position past the end of items binds nothing, leaving the recycled view as it was.
        AppMgrListAdapter$AppMgrItem item =position < items.size() ? items.get(position) : null;
        if (item == null) {
            return;
        }
        // The item is tagged before the packageInfo check, so a tap still finds it even when that
        // check returns early.
        h.itemView.setTag(item);
        PackageInfo pi = item.packageInfo;
        if (pi == null) {
            return;
        }
        AppStoreItemInfo remote = item.storeInfo;
        // For example, installed versionCode 10 against store vercode 12 shows the update badge
        // and the store version string; 12 against 12 hides the badge and shows the installed
        // versionName.
        if (remote != null && pi.versionCode < remote.vercode) {
            h.statusIconView.setVisibility(View.VISIBLE);
            h.versionTextView.setText(remote.version);
        } else {
            h.statusIconView.setVisibility(View.INVISIBLE);
            h.versionTextView.setText(pi.versionName);
        }

        // A non-empty entry in the label map overrides the label loaded from the installed
        // application info.
        String label = labelMap.get(pi.packageName);
        h.titleView.setText(TextUtils.isEmpty(label) ? pi.applicationInfo.loadLabel(packageManager) : label);

        ImageLoader.getInstance().displayImage("pkg://" + pi.packageName, h.iconView, imageOptions);

        // Progress is shown only for items with a store entry whose package has a download row;
        // the lookup has left the cursor on that row for the reads below.
        if (remote != null  &&  hasPackageInCursor(pi.packageName, cursor)) {
            long current = cursor.getLong(currentBytesColumnIndex);
            long total = cursor.getLong(totalBytesColumnIndex);
            // Utils.percent takes total then current bytes, and translateStatus maps the raw
            // status column onto the STATUS_ constants compared below.
            int percent = Utils.percent(total, current);

            int status = DownloadManager.translateStatus(cursor.getInt(statusColumnIndex));

            // The queued status hides the progress bar and returns.
            if (status == DownloadManager.STATUS_PENDING) {
                h.actionTextView.setText(R.string.down_queued);
                h.progressBar.setVisibility(View.INVISIBLE);
                return;
            }
            h.progressBar.setProgress(percent);
            if (status == DownloadManager.STATUS_RUNNING) {
                h.versionTextView.setText("");
                h.actionTextView.setText(activity.getResources().getString(R.string.down_downloading) + percent + "%");
                h.progressBar.setIndeterminate(false);
                h.progressBar.setVisibility(View.VISIBLE);
                return;
            } else if (status == DownloadManager.STATUS_FAILED) {
                h.versionTextView.setText("");
                h.actionTextView.setText(R.string.down_failed);
                h.progressBar.setVisibility(View.INVISIBLE);
                return;
            } else if (status != DownloadManager.STATUS_SUCCESSFUL) {
                if (status == DownloadManager.STATUS_PAUSED) {
                    h.versionTextView.setText("");
                    h.actionTextView.setText(R.string.down_paused);
                    h.progressBar.setIndeterminate(false);
                    h.progressBar.setVisibility(View.VISIBLE);
                } else if (status == DownloadManager.STATUS_INSTALLING) {
                    h.versionTextView.setText("");
                    h.actionTextView.setText(R.string.down_installing);
                    h.progressBar.setVisibility(View.VISIBLE);
                    h.progressBar.setIndeterminate(true);
                }
                return;
            }
            // a finished download falls through to the update label below
        }
        // Reached with no store entry, no download row, or a successful download.
        h.progressBar.setVisibility(View.INVISIBLE);
        h.actionTextView.setText(R.string.update);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppListItemViewHolder viewHolder = new AppListItemViewHolder(activity, parent);
        viewHolder.itemView.setOnClickListener(this);
        // Each row gets the update badge image once at creation; binding only toggles its
        // visibility.
        viewHolder.statusIconView.setImageResource(R.drawable.tag_update);
        return viewHolder;
    }

    private HashMap<String, String> labelMap;
    public final void updateItems(List<AppMgrListAdapter$AppMgrItem> newItems, HashMap<String, String> labels) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);

        }
        if (labels != null) {
            // The map is copied; a null argument keeps the previous map, as a null item list keeps
            // the current items.
            labelMap = new HashMap<String, String>(labels);
        }
    }

    BottomDialog actionDialog;
    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            AppMgrListAdapter$AppMgrItem item = (AppMgrListAdapter$AppMgrItem) view.getTag();
            selectedItem = item;
            final List<String> labels = new ArrayList<String>();
            actionDialog = new BottomDialog(activity, menuClickListener);
            // Download options appear only when the store version code exceeds the installed one:
            // install when no download row exists or it succeeded, pause while running, resume
            // when paused, cancel when failed, and nothing for other states. Open and uninstall
            // follow in every case.
            if (item.storeInfo != null && item.storeInfo.vercode > item.packageInfo.versionCode) {
                if (hasPackageInCursor(item.packageInfo.packageName, cursor)) {
                    int status = DownloadManager.translateStatus(cursor.getInt(statusColumnIndex));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        labels.add(installLabel);
                    } else if (status == DownloadManager.STATUS_RUNNING) {
                        labels.add(pauseLabel);
                    } else if (status == DownloadManager.STATUS_PAUSED) {
                        labels.add(resumeLabel);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        labels.add(cancelLabel);
                    }
                } else {

                    labels.add(installLabel);
                }
            }
            labels.add(openLabel);
            labels.add(uninstallLabel);
            actionDialog.showItems(labels.toArray(new String[labels.size()]));
        } else {
            selectedItem = null;
        }
    }

    /**
     * Built in the field initializer and shared by every dialog this adapter opens.
     */
    View.OnClickListener menuClickListener = new AppMgrListAdapter$1(this);

    // Moves the cursor to the row of the given package; returns false if no row matches.
    boolean hasPackageInCursor(String pkg, Cursor cursor) {
        boolean result = false;
        if (cursor != null && !TextUtils.isEmpty(pkg)) {
            // Each scan restarts from the first row, discarding the cursor's previous position; an
            // empty cursor ends the loop at once and false is returned.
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
     * Column indices into the download cursor; hasPackageInCursor and every status read depend on
     * them matching that cursor.
     */
    public int idColumnIndex;
    public int dataColumnIndex;
    public int titleColumnIndex;
    public int packageNameColumnIndex;
    public int versionCodeColumnIndex;
    public int versionColumnIndex;
    public boolean columnsReady;
    public int iconUrlColumnIndex;
    public int totalBytesColumnIndex;
    public int currentBytesColumnIndex;
    public int statusColumnIndex;
    /**
     * Download cursor shared by binding, onClick and the menu listener; while null, no package is
     * found in it, so rows show no download state.
     */
    public Cursor cursor;

}
