/*
 * Adapts the SystemFacade calls to the Android services reached through the stored context. Clock,
 * network and broadcast calls go straight to System or the context. The network check and the
 * package check each make a fresh system-service call every time.
 */
package com.telnedor.download.providers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SystemFacade over the real system services of the provider's context.
 */
class RealSystemFacade implements SystemFacade {
    private final Context context;

    RealSystemFacade(Context context) {
        this.context = context;
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // The info is null when there is no ConnectivityManager or no active network, and both
        // cases read as offline.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isPackageVerified(int uid, String pkg) throws PackageManager.NameNotFoundException {
        // An uninstalled package throws NameNotFoundException to the caller rather than returning
        // false.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
        // Gives true only when the installed package runs under exactly the given uid.
        return info.uid == uid;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
