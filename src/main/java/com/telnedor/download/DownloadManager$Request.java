/*
 * Holds the fields of one download request and turns them into the column values that
 * DownloadManager.enqueue inserts as a new provider row.
 */
package com.telnedor.download;

import android.content.ContentValues;
import android.net.Uri;

import com.telnedor.download.providers.Downloads$Impl;

/**
 * One download to enqueue: the APK address and the store item it belongs to.
 */
public class DownloadManager$Request {
    public Uri uri;
    public String packageName;
    public String title;
    public String iconUrl;
    public String versionString;
    public int versionCode;

    public DownloadManager$Request(Uri uri) {
        this.uri = uri;
    }

    /**
     * Returns this so calls can be chained after the constructor.
     */
    public DownloadManager$Request setVersion(String versionString, int versionCode) {
        this.versionString = versionString;
        this.versionCode = versionCode;
        return this;
    }

    /**
     * uri must be non-null or toString throws; a null package, title, icon or version is put as a
     * null value. Status, control and byte counts are left out because the provider sets them on
     * insert.
     */
    ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_URI, uri.toString());
        values.put(Downloads$Impl.COLUMN_PACKAGE_NAME, packageName);
        values.put(Downloads$Impl.COLUMN_TITLE, title);
        values.put(Downloads$Impl.COLUMN_ICON_URL, iconUrl);
        values.put(Downloads$Impl.COLUMN_VERSION_STRING, versionString);
        values.put(Downloads$Impl.COLUMN_VERSION_CODE, versionCode);
        return values;
    }
}
