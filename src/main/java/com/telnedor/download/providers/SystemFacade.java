/*
 * Declares the system services its callers rely on: the current time, network availability and the
 * active network, package verification by uid and package name, and sending broadcast intents.
 */
package com.telnedor.download.providers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

/**
 * Methods for accessing system resources.
 */
interface SystemFacade {
    public long getCurrentTimeMillis();
    public boolean isNetworkAvailable();
    public boolean isPackageVerified(int uid, String pkg) throws PackageManager.NameNotFoundException;
    public void sendBroadcast(Intent intent);
    public NetworkInfo getActiveNetworkInfo();
}
