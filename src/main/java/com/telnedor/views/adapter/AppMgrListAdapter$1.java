/*
 * Handles a choice in the app manager's bottom action dialog, acting on the adapter's selectedItem
 * and identifying the option by comparing the tapped TextView's text with the adapter's label
 * strings. Download actions come first: if the package has a row in the adapter's download cursor
 * they pause, resume, remove or install that download, otherwise choosing install queues a new
 * download built from the store entry. Launch, uninstall and settings-details actions are checked
 * separately afterwards, and the dialog is dismissed after any TextView tap.
 */
package com.telnedor.views.adapter;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.download.DownloadManager$Request;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.util.PackageUtils;

import java.io.File;

class AppMgrListAdapter$1 implements View.OnClickListener {
    /**
     * Keeps the adapter so labels, cursor, column indices and the selected item are read at click
     * time, not when the listener is built.
     */
    AppMgrListAdapter$1(final AppMgrListAdapter adapter) {
        this.adapter= adapter;
    }
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            String label = ((TextView)v).getText().toString();
            final String pkg = adapter.selectedItem.packageInfo.packageName;
            // The lookup leaves the cursor on the matching row, so the id and file path read below
            // belong to this package.
            if (adapter.hasPackageInCursor(pkg, adapter.cursor)) {
                final long id = adapter.cursor.getLong(adapter.idColumnIndex);
                if (adapter.pauseLabel.equals(label)) {
                    adapter.downloadManager.pauseDownload(new long[]{id});
                } else if (adapter.resumeLabel.equals(label)) {
                    adapter.downloadManager.resumeDownload(id);
                } else if (adapter.cancelLabel.equals(label)) {
                    adapter.downloadManager.removeDownload(id);
                } else if (adapter.installLabel.equals(label)) {
                    String filePath = adapter.cursor.getString(adapter.dataColumnIndex);
                    // When the stored file path is empty or the file no longer exists, the
                    // download entry is removed instead of installing.
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        PackageUtils.installApk(adapter.activity, filePath);
                    } else {
                        adapter.downloadManager.removeDownload(id);
                    }
                }
            } else {
                if (adapter.installLabel.equals(label)) {
                    if (adapter.selectedItem.storeInfo != null) {
                        AppStoreItemInfo info = adapter.selectedItem.storeInfo;
                        Uri uri = Uri.parse(info.download);
                        // The request carries package name, title, icon URL and both version
                        // fields from the store entry before it is queued.
                        DownloadManager$Request request = new DownloadManager$Request(uri);

                        request.packageName = info.pkg;
                        request.title = info.name;
                        request.iconUrl = info.icon;
                        request.setVersion(info.version, info.vercode);
                        adapter.downloadManager.enqueue(request);
                    }
                }
            }

            if (adapter.openLabel.equals(label)) {
                PackageUtils.launchPackage(adapter.activity, pkg);
            } else if (adapter.uninstallLabel.equals(label)) {
                PackageUtils.uninstallPackage(adapter.activity, pkg);
            } else if (adapter.detailsLabel.equals(label)) {
                // If starting the settings screen throws, a short toast reports that the device
                // does not support it.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", pkg, null);
                    intent.setData(uri);
                    adapter.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.device_does_not_support), Toast.LENGTH_SHORT).show();
                }
            }
            adapter.actionDialog.dismiss();
        }
    }

    final AppMgrListAdapter adapter;
}
