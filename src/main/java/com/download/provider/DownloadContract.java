/*
 * Names the downloads provider's authority and its my_downloads URI, and counts a status as
 * success when it falls in the HTTP 2xx range, 200 up to 299.
 */
package com.download.provider;

import android.net.Uri;

/**
 * 下载内容提供者的约定 (表 my_downloads，按 package_name 更新 status)
 */
public final class DownloadContract {

    public static final String AUTHORITY = "com.telnedor.tv.downloads";

    public static final class Downloads {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

        public static boolean isStatusSuccess(int status) {
            return (status >= 200 && status < 300);
        }
    }
}
