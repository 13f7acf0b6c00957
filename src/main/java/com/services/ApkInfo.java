/*
 * Pairs an APK file's parsed package data with its display label.
 */
package com.services;

import android.content.pm.PackageInfo;

/**
 * APK 文件的包信息和应用名
 */
public class ApkInfo {
    public PackageInfo packageInfo;
    public String label;
}
