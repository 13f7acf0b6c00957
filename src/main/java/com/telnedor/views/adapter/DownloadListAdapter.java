/*
 * Lists download entries from a cursor, showing each one's title, icon, progress and an
 * install-state badge for its package. Column indices are resolved once from the cursor passed to
 * the constructor. A row tap moves mCursor to that row and opens a BottomDialog of actions for its
 * status; the menu listener then reads the download id from the same cursor row and pauses,
 * resumes, removes or installs it through DownloadManager.
 */
package com.telnedor.views.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.v7.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnedor.download.DownloadManager;
import com.telnedor.tv.R;
import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.Utils;
import com.telnedor.widget.BottomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends CursorAdapter implements View.OnClickListener {

    private Activity activity;
    DownloadManager downloadManager;
    BottomDialog actionDialog;

    String pauseLabel;
    String resumeLabel;
    String cancelLabel;
    String installLabel;
    String deleteLabel;

    /**
     * Resolved by column name in the constructor; Cursor.getColumnIndex gives -1 for a column the
     * cursor lacks.
     */
    int idColumnIndex;
    int dataColumnIndex;
    private int titleColumnIndex;
    private int packageNameColumnIndex;
    private int versionCodeColumnIndex;
    private int iconUrlColumnIndex;
    private int totalBytesColumnIndex;
    private int currentBytesColumnIndex;
    private int statusColumnIndex;
    private int versionStringColumnIndex;
    /**
     * Adapter position of the last tapped row, -1 until a row is tapped.
     */
    int selectedPosition = -1;

    private int pendingPosition = -1;

    // Content change notifications are deliberately ignored.
    @Override
    protected void onContentChanged() {
    }

    public DownloadListAdapter(Activity activity_, Cursor cursor) {
        super(activity_, cursor, 0);
        activity = activity_;
        pauseLabel = activity.getResources().getString(R.string.down_pause);
        resumeLabel = activity.getResources().getString(R.string.down_resume);
        cancelLabel = activity.getResources().getString(R.string.cancel);
        deleteLabel = activity.getResources().getString(R.string.down_delete);
        installLabel = activity.getResources().getString(R.string.download_install_label);
        downloadManager = DownloadManager.getInstance(activity);

        // Indices come from this first cursor only, so any cursor used later must have the same
        // column layout.
        idColumnIndex = cursor.getColumnIndex(BaseColumns._ID);
        dataColumnIndex = cursor.getColumnIndex("_data");
        titleColumnIndex = cursor.getColumnIndex("title");
        packageNameColumnIndex = cursor.getColumnIndex("package_name");
        iconUrlColumnIndex = cursor.getColumnIndex("icon_url");
        totalBytesColumnIndex = cursor.getColumnIndex("total_bytes");
        currentBytesColumnIndex = cursor.getColumnIndex("current_bytes");
        statusColumnIndex = cursor.getColumnIndex("status");
        versionStringColumnIndex = cursor.getColumnIndex("version_string");
        versionCodeColumnIndex = cursor.getColumnIndex("version_code");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        AppListItemViewHolder viewHolder = new AppListItemViewHolder(activity, parent);
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor, int i) {
        AppListItemViewHolder h = (AppListItemViewHolder) holder;

        // Set title
        String title = cursor.getString(titleColumnIndex);
        h.titleView.setText(title);

        // Set status icon
        Define$PkgStat stat = null;
        String packageName = cursor.getString(packageNameColumnIndex);
        int versionCode = cursor.getInt(versionCodeColumnIndex);
        // Install state is looked up only for rows with a package name and a positive version
        // code; otherwise stat stays null, the badge is hidden and a finished download is labelled
        // install.
        if (!TextUtils.isEmpty(packageName) && versionCode > 0) {
            // getPackageStat receives the row's package and version code; UPGRADEABLE shows the
            // update badge, INSTALLED the open badge, and any other result hides it.
            stat = Utils.getPackageStat(mContext, packageName, versionCode);
            if (stat == Define$PkgStat.UPGRADEABLE) {
                h.statusIconView.setImageResource(R.drawable.tag_update);
                h.statusIconView.setVisibility(View.VISIBLE);
            } else if (stat == Define$PkgStat.INSTALLED) {
                h.statusIconView.setImageResource(R.drawable.tag_open);
                h.statusIconView.setVisibility(View.VISIBLE);
            } else {
                h.statusIconView.setVisibility(View.INVISIBLE);
            }
        } else {
            h.statusIconView.setVisibility(View.INVISIBLE);
        }


        // Set status
        long current = cursor.getLong(currentBytesColumnIndex);
        long total = cursor.getLong(totalBytesColumnIndex);
        // The percent feeds both the bar and the downloading text, and translateStatus maps the
        // raw status column onto the STATUS_ constants compared below.
        int percent = Utils.percent(total, current);
        int status = DownloadManager.translateStatus(cursor.getInt(statusColumnIndex));
        // The queued status hides the progress bar.
        if (status == DownloadManager.STATUS_PENDING) {
            h.actionTextView.setText(R.string.down_queued);
            h.progressBar.setVisibility(View.INVISIBLE);
        } else {
            h.progressBar.setProgress(percent);
            if (status == DownloadManager.STATUS_RUNNING) {
                h.actionTextView.setText(activity.getResources().getString(R.string.down_downloading) + percent + "%");
                h.progressBar.setIndeterminate(false);
                h.progressBar.setVisibility(View.VISIBLE);
            } else if (status == DownloadManager.STATUS_FAILED) {
                h.actionTextView.setText(R.string.down_failed);
                h.progressBar.setVisibility(View.INVISIBLE);
            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                if (stat != null && stat == Define$PkgStat.UPGRADEABLE) {
                    h.actionTextView.setText(R.string.down_update);   //  app need upgrade.
                } else if (stat != null  && stat == Define$PkgStat.INSTALLED) {
                    h.actionTextView.setText(R.string.down_open);  //  app already installed.
                } else {
                    h.actionTextView.setText(R.string.down_install);  //  app need install.
                }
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

        // The icon URL comes from the row and is loaded with the ImageLoader's default options.
        final String url = cursor.getString(iconUrlColumnIndex);
        ImageLoader.getInstance().displayImage(url, h.iconView);
    }

    @Override
    public void onClick(View view) {
        // The position comes from the row's RecyclerView layout parameters; a negative value or a
        // failed move skips the dialog.
        selectedPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewPosition();
        // moveToPosition leaves mCursor on the tapped row, which the menu listener reads when an
        // option is chosen.
        if (selectedPosition >= 0 && mCursor.moveToPosition(selectedPosition)) {
            actionDialog = new BottomDialog(activity, menuClickListener);
            int status = DownloadManager.translateStatus(mCursor.getInt(statusColumnIndex));
            final List<String> labels = new ArrayList<String>();
            // Install is offered when finished, pause while running, resume when paused and cancel
            // when failed; delete is always added last, so pending or installing rows offer only
            // delete.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                labels.add(installLabel);
            } else if (status == DownloadManager.STATUS_RUNNING) {
                labels.add(pauseLabel);
            } else if (status == DownloadManager.STATUS_PAUSED) {
                labels.add(resumeLabel);
            } else if (status == DownloadManager.STATUS_FAILED) {
                labels.add(cancelLabel);
            }
            labels.add(deleteLabel);
            actionDialog.showItems(labels.toArray(new String[labels.size()]));
        }
    }

    /**
     * Acts on whichever row mCursor is on when the option is chosen, expected to be the one
     * onClick moved it to.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v instanceof TextView) {
                String label = ((TextView)v).getText().toString();
                final long id = mCursor.getLong(idColumnIndex);
                if (pauseLabel.equals(label)) {
                    downloadManager.pauseDownload(new long[]{id});
                } else if (resumeLabel.equals(label)) {
                    downloadManager.resumeDownload(id);
                } else if (cancelLabel.equals(label) || deleteLabel.equals(label)) {
                    downloadManager.removeDownload(id);
                } else if (installLabel.equals(label)) {
                    String filePath = mCursor.getString(dataColumnIndex);
                    // The file path comes from the _data column of the same row.
                    PackageUtils.installApk(activity, filePath);
                }

                // Dismissed after any TextView tap, including one that matches no label.
                actionDialog.dismiss();
            }
        }
    };
}
