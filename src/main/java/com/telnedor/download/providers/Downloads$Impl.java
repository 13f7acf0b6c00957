package com.telnedor.download.providers;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract of the store's downloads provider: its URIs, the columns of a download row, the
 * control values and the raw status codes (HTTP-like, as in the platform's download provider;
 * 1000 is the store's own "install started").
 */
public final class Downloads$Impl implements BaseColumns {

    public static final String AUTHORITY = "com.telnedor.tv.downloads";

    /** The rows of this application. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    /** Every row of the provider; observers of it see every change. */
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    public static final String COLUMN_URI = "uri";
    public static final String _DATA = "_data";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_ICON_URL = "icon_url";
    public static final String COLUMN_VERSION_STRING = "version_string";
    public static final String COLUMN_VERSION_CODE = "version_code";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CONTROL = "control";
    public static final String COLUMN_NO_INTEGRITY = "no_integrity";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";

    public static final int CONTROL_RUN = 0;
    public static final int CONTROL_PAUSED = 1;

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_HTTP_DATA_ERROR = 495;
    public static final int STATUS_INSTALLING = 1000;

    /** 4xx and 5xx: the download failed. */
    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }

    private Downloads$Impl() {
    }
}
