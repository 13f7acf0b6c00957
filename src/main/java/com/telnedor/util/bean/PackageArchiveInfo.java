package com.telnedor.util.bean;

import android.content.pm.PackageInfo;

/**
 * Pairs an archive file path with the PackageInfo and application label parsed from it.
 */
public class PackageArchiveInfo {
    public String archivePath;
    public PackageInfo packageInfo;
    public String label;
}
