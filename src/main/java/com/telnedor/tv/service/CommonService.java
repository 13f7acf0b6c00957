/*
 * Background service that keeps the installed user apps, the store's latest versions and the
 * download records in step, and announces changes through sticky broadcasts limited to this
 * package. onCreate cleans the download table on the shared three-thread executor and then watches
 * it with a content observer; it also listens for download completion and for packages being added
 * or removed. A start command whose COMMONSERVICE_FLAG_KEY has bit 1 set reloads the app list and
 * asks the server for updates. The reply fills appStoreItems, and notifyStatusChanged then sets
 * each app's hasUpdate flag by comparing version codes. Both lists are synchronized lists and are
 * iterated only while holding the list's own lock.
 */
package com.telnedor.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.util.PackageList;
import com.telnedor.util.Utils;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommonService extends Service {
    private PackageManager packageManager;
    
    /**
     * Created only at the end of syncDownloadRecords, and unregistered in onDestroy; both sides
     * hold observerLock.
     */
    CommonService$DownloadContentObserver downloadObserver;
    /**
     * Handed to every client in onBind.
     */
    private CommonService$CommonServiceBinder binder = new CommonService$CommonServiceBinder(this);
    /**
     * Static, so it outlives a service instance; StartDataCallback also queues work on it, and at
     * most three tasks run at once.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(3);
    
    /**
     * refreshUpdates sends the update check with a callback and does not wait for the reply, so
     * this first notifyStatusChanged still compares against the old store list; the callback calls
     * it again once the reply arrives.
     */
    Runnable updateRunnable = new Runnable() {
        public void run() {
            CommonService.this.refreshUpdates();
            CommonService.this.notifyStatusChanged("updates");
        }
    };
    
    /**
     * Run when the download records change: counts the running downloads (pending or running rows)
     * and the installed apps that have a store update, and sends both numbers (sticky, to this
     * package) for the header badges.
     */
    Runnable downloadStatusTask = new Runnable() {
        public void run() {
            int downloadCount = 0;
            // Only _id is fetched because only the row count is used.
            Cursor cursor = getContentResolver().query(Downloads$Impl.CONTENT_URI, new String[]{"_id"},
                    Downloads$Impl.COLUMN_STATUS + " IN (?, ?)",
                    new String[]{String.valueOf(Downloads$Impl.STATUS_PENDING), String.valueOf(Downloads$Impl.STATUS_RUNNING)}, null);
            if (cursor != null) {
                downloadCount = cursor.getCount();
                cursor.close();
            }
            int updateCount = 0;
            // Iterating a synchronized list requires holding its lock, otherwise a concurrent add
            // or remove from the package receiver could break the loop.
            synchronized (CommonService.this.appMgrItems) {
                for (AppMgrListAdapter$AppMgrItem item : CommonService.this.appMgrItems) {
                    if (item.hasUpdate) {
                        updateCount++;
                    }
                }
            }
            // Sticky broadcasts let a receiver registered later still read the last counts;
            // receivers must use the extra keys exactly as spelled here.
            Intent downloadIntent = new Intent("action_download_status_number");
            downloadIntent.setPackage(getPackageName());
            downloadIntent.putExtra("download_numer", downloadCount);
            sendStickyBroadcast(downloadIntent);
            Intent updateIntent = new Intent("action_update_status_number");
            updateIntent.setPackage(getPackageName());
            updateIntent.putExtra("update_number", updateCount);
            sendStickyBroadcast(updateIntent);
        }
    };

    /**
     * Installed user apps with their hasUpdate flags, and the store's version list from the last
     * successful update check.
     */
    List<AppMgrListAdapter$AppMgrItem> appMgrItems = Collections.synchronizedList(new ArrayList());
    public List<AppStoreItemInfo> appStoreItems = Collections.synchronizedList(new ArrayList());
    /**
     * lock serializes refreshUpdates with the update-check callback; observerLock ties the
     * destroyed flag to observer registration.
     */
    private Object lock = new Object();
    private final Object observerLock = new Object();
    private boolean destroyed;
    
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.packageManager = getPackageManager();
        // The cleanup runs off the main thread because it queries and rewrites the download
        // provider.
        CommonService.executor.execute(new Runnable() {
            public void run() {
                CommonService.this.syncDownloadRecords();
            }
        });
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(this.downloadCompleteReceiver, new IntentFilter("eagle.action.DOWNLOAD_COMPLETE"));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with actions but no data
        // scheme would not match them.
        filter.addDataScheme("package");
        registerReceiver(this.packageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // destroyed is set under the same lock that syncDownloadRecords holds while registering,
        // so a cleanup still running on the executor cannot register an observer after this point.
        synchronized (this.observerLock) {
            this.destroyed = true;
            if (this.downloadObserver != null) {
                getContentResolver().unregisterContentObserver(this.downloadObserver);
            }
        }
        unregisterReceiver(this.downloadCompleteReceiver);
        unregisterReceiver(this.packageReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the low bit is tested: 1 or 3 trigger a refresh and 2 does not, while a missing
        // extra defaults to -1, whose low bit is set, so it also triggers one.
        if ((intent != null) && ((intent.getIntExtra("COMMONSERVICE_FLAG_KEY", -1) & 1) == 1)) {
            CommonService.executor.execute(this.updateRunnable);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * A failed check leaves appStoreItems as it was.
     */
    Callback<List<AppStoreItemInfo>> checkUpdateCallback = new Callback<List<AppStoreItemInfo>>() {
        @Override
        public void failure(RetrofitError error) {}

        @Override
        public void success(List<AppStoreItemInfo> list, Response response) {
            synchronized (CommonService.this.lock) {
                // The list is replaced, not merged; a null reply leaves it empty.
                CommonService.this.appStoreItems.clear();
                List<AppStoreItemInfo> appStoreItems = new ArrayList<AppStoreItemInfo>();

                if (list != null) {
                    appStoreItems.addAll(list);
                }
                
                CommonService.this.appStoreItems.addAll(appStoreItems);
                
                // Runs while lock is still held, so a concurrent refreshUpdates waits until the
                // new list is in place.
                CommonService.this.notifyStatusChanged("updates_check");
            }
        }
    };
    
    /**
     * Returns the live synchronized list rather than a copy; callers that iterate it must
     * synchronize on it themselves.
     */
    public final List<AppMgrListAdapter$AppMgrItem> getAppMgrItems() {
        synchronized (this.lock) {
            return this.appMgrItems;
        }
    }
    
    /**
     * Passes appMgrItems to PackageList.loadUserApps, then sends the push registration ID and the
     * list's version JSON; the reply arrives in checkUpdateCallback.
     */
    public final void refreshUpdates() {
        synchronized (this.lock) {
            PackageList.loadUserApps(this.appMgrItems);
            RequestManager.getInstance().dataService.checkUpdate(JPushInterface.getRegistrationID(EagleApplication.getInstance()),PackageList.toVersionJson(this.appMgrItems), this.checkUpdateCallback);
        }
    }
    
    /**
     * A null or empty argument does nothing; any other value sends the same broadcast, so the
     * argument only gates the call. The broadcast goes out before the flags are recomputed on the
     * executor, so a receiver may still read the old flags.
     */
    final void notifyStatusChanged(String from) {
        if (!TextUtils.isEmpty(from)) {
            Intent intent = new Intent("action_update_status_changed");
            intent.setPackage(getPackageName());
            sendStickyBroadcast(intent);
            CommonService.executor.execute(new Runnable() {
                public void run() {
                    // The locks are taken in this order, appMgrItems then appStoreItems; any other
                    // code that needs both must use the same order. Each app is compared against
                    // every store entry that isSameApp matches, and the last match decides: store
                    // vercode 12 against installed versionCode 10 sets true, and an equal code
                    // sets false. Apps with no match keep their previous flag.
                    synchronized (CommonService.this.appMgrItems) {
                        synchronized (CommonService.this.appStoreItems) {
                            Iterator<AppMgrListAdapter$AppMgrItem> itemIterator = CommonService.this.appMgrItems.iterator();
                            while (itemIterator.hasNext()) {
                                AppMgrListAdapter$AppMgrItem appMgrItem = itemIterator.next();
                                Iterator<AppStoreItemInfo> storeIterator = CommonService.this.appStoreItems.iterator();
                                while (storeIterator.hasNext()) {
                                    AppStoreItemInfo storeItem = storeIterator.next();
                                    if (!storeItem.isSameApp(appMgrItem)) {
                                        continue;
                                    }
                                    if (storeItem.vercode > appMgrItem.versionCode) {
                                        appMgrItem.hasUpdate = true;
                                    } else {
                                        appMgrItem.hasUpdate = false;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sorts every download row into one of three sets and then rewrites them in bulk. Rows for
     * which Utils.needsUpgrade returns false are deleted. Pending or running rows are paused by
     * the app. Installing rows are reset to success. If the query returns null, nothing is cleaned
     * and no observer is registered.
     */
    private void syncDownloadRecords() {
        Cursor cursor = getContentResolver().query(Downloads$Impl.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            HashSet<Long> outdatedIds = new HashSet<Long>();
            HashSet<Long> runningIds = new HashSet<Long>();
            HashSet<Long> installingIds = new HashSet<Long>();
            try {
                int idColumn = cursor.getColumnIndexOrThrow("_id");
                int statusColumn = cursor.getColumnIndexOrThrow("status");
                // Only checks that the column exists; like the other lookups, it throws if the
                // column is missing.
                cursor.getColumnIndexOrThrow("_data");
                int packageColumn = cursor.getColumnIndexOrThrow("package_name");
                int versionColumn = cursor.getColumnIndexOrThrow("version_code");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(idColumn);
                    int status = cursor.getInt(statusColumn);
                    String packageName = cursor.getString(packageColumn);
                    int versionCode = cursor.getInt(versionColumn);
                    // This test comes first, so a running or pending row for such a package is
                    // deleted, not paused.
                    if (!Utils.needsUpgrade(getApplicationContext(), packageName, versionCode)) {
                        outdatedIds.add(id);
                    } else if (status != Downloads$Impl.STATUS_RUNNING && status != Downloads$Impl.STATUS_PENDING) {
                        // STATUS_INSTALLING marks a download whose install was started
                        if (status == Downloads$Impl.STATUS_INSTALLING) {
                            installingIds.add(id);
                        }
                    } else {
                        // running or pending
                        runningIds.add(id);
                    }
                    cursor.moveToNext();
                }
            } finally {
                cursor.close();
            }
            // The id helpers take a long[], so the boxed set is copied into one.
            if (runningIds.size() > 0) {
                Long[] boxedIds = runningIds.toArray(new Long[runningIds.size()]);
                long[] ids = new long[boxedIds.length];
                for (int i = 0; i < boxedIds.length; i++) {
                    ids[i] = boxedIds[i];
                }
                // pause downloads that were interrupted
                ContentValues values = new ContentValues();
                values.put("control", Integer.valueOf(Downloads$Impl.CONTROL_PAUSED));
                values.put("no_integrity", Integer.valueOf(1));
                values.put("status", Integer.valueOf(Downloads$Impl.STATUS_PAUSED_BY_APP));
                getContentResolver().update(Downloads$Impl.CONTENT_URI, values,
                        DownloadManager.getWhereClauseForIds(ids), DownloadManager.getWhereArgsForIds(ids));
            }
            if (outdatedIds.size() > 0) {
                Long[] boxedIds = outdatedIds.toArray(new Long[outdatedIds.size()]);
                long[] ids = new long[boxedIds.length];
                for (int i = 0; i < boxedIds.length; i++) {
                    ids[i] = boxedIds[i];
                }
                getContentResolver().delete(Downloads$Impl.CONTENT_URI,
                        DownloadManager.getWhereClauseForIds(ids), DownloadManager.getWhereArgsForIds(ids));
            }
            if (installingIds.size() > 0) {
                Long[] boxedIds = installingIds.toArray(new Long[installingIds.size()]);
                long[] ids = new long[boxedIds.length];
                for (int i = 0; i < boxedIds.length; i++) {
                    ids[i] = boxedIds[i];
                }
                // unfinished installs go back to a successful download
                ContentValues values = new ContentValues();
                values.put("status", Integer.valueOf(Downloads$Impl.STATUS_SUCCESS));
                getContentResolver().update(Downloads$Impl.CONTENT_URI, values,
                        DownloadManager.getWhereClauseForIds(ids), DownloadManager.getWhereArgsForIds(ids));
            }
            // Registering only after the cleanup means the observer starts watching the already
            // cleaned table.
            synchronized (this.observerLock) {
                if (!this.destroyed) {
                    this.downloadObserver = new CommonService$DownloadContentObserver(this);
                    getContentResolver().registerContentObserver(Downloads$Impl.ALL_DOWNLOADS_CONTENT_URI, true, this.downloadObserver);
                }
            }
        }
    }

    /**
     * Deleting the rows also triggers a flag recompute, using the package name as the non-empty
     * argument.
     */
    private void removeDownloadRecord(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            getContentResolver().delete(Downloads$Impl.CONTENT_URI,
                    DownloadManager.getWhereClauseForPackages(new String[]{packageName}), new String[]{packageName});
            notifyStatusChanged(packageName);
        }
    }

    /**
     * Each report carries a fresh random UUID and the current time in milliseconds; its result is
     * ignored.
     */
    private void reportDownload(String packageName) {
        RequestManager.getInstance().dataService.downloadStatistic(packageName, UUID.randomUUID().toString(),
                System.currentTimeMillis(), new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {}

                    @Override
                    public void failure(RetrofitError error) {}
                });
    }
    
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The statistic is sent only when the package extra is present, but the update flags
            // are recomputed either way.
            String packageName = intent.getStringExtra("package");
            if (!TextUtils.isEmpty(packageName)) {
                CommonService.this.reportDownload(packageName);
            }
            CommonService.this.notifyStatusChanged("updates");
        }
    };
    
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The action is read on the main thread, and the lookup and list edits run on the
            // executor; the package name is the scheme-specific part of the package: URI.
            final String action = intent.getAction();
            CommonService.executor.execute(new Runnable() {
                public void run() {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (TextUtils.isEmpty(packageName)) {
                        return;
                    }
                    if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                        try {
                            // If the package cannot be found, the handler returns before the app
                            // is added and before its download record is removed.
                            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                            AppMgrListAdapter$AppMgrItem appMgrItem = new AppMgrListAdapter$AppMgrItem(appInfo);
                            CommonService.this.appMgrItems.add(appMgrItem);
                        } catch (PackageManager.NameNotFoundException e) {
                            return;
                        }
                        // Downloads for the package just added are deleted.
                        CommonService.this.removeDownloadRecord(packageName);
                    } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                        synchronized (CommonService.this.appMgrItems) {
                            Iterator<AppMgrListAdapter$AppMgrItem> iterator = CommonService.this.appMgrItems.iterator();
                            while (iterator.hasNext()) {
                                AppMgrListAdapter$AppMgrItem appMgrItem = iterator.next();
                                // Only the first entry with this package name is removed.
                                if (!packageName.equals(appMgrItem.pkg)) {
                                    continue;
                                }
                                iterator.remove();
                                break;
                            }
                        }
                        CommonService.this.notifyStatusChanged("updates");
                    }
                }
            });
        }
    };
    
}
