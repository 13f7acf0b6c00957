package com.telnedor.download;

/**
 * What queryDownload found for a package: the row id (-1 without a row) and the downloaded file
 * (null unless the download succeeded and the file is there).
 */
public class DownloadManager$DownloadResult {
    public String filePath;
    public long downloadId = -1;
}
