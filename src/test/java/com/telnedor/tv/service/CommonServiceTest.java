/*
 * Runs CommonService's update check and download bookkeeping against the shared StoreServer. An
 * installed app is marked as outdated after check.php answers, and the service must register its
 * download observer. A download row is then inserted whose connection never completes. The test
 * waits for the sticky download and update counts to be broadcast. Each wait polls service or
 * broadcast state through StoreTestSupport.idleUntil while the main looper idles.
 */
package com.telnedor.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;

import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.InstalledAppsSupport;
import com.telnedor.tv.StoreTestSupport;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * CommonService's update check and download bookkeeping: check.php marks the outdated installed app, and a change of
 * the download records sends the header badge counts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {

    @Test
    public void updateCheckAndDownloadRecordChangeSendBadgeCounts() throws Exception {
        // Points store.endpoint at the local server before the service is built.
        StoreTestSupport.server();
        final Application app = RuntimeEnvironment.getApplication();
        // Installed as version 5 so that check.php can flag chess as having an update.
        InstalledAppsSupport.install("com.example.tvgame.chess", "Big Chess", 5, "0.5");
        final CommonService service = Robolectric.buildService(CommonService.class,
                new Intent().putExtra("COMMONSERVICE_FLAG_KEY", 1)).create().startCommand(0, 1).get();
        StoreTestSupport.idleUntil("check.php marks the outdated app", new Callable<Boolean>() {
            public Boolean call() {
                for (AppMgrListAdapter$AppMgrItem item : service.getAppMgrItems()) {
                    if (item.pkg.equals("com.example.tvgame.chess") && item.hasUpdate) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Inserting before the observer exists could let the change go unnoticed.
        StoreTestSupport.idleUntil("download observer registered", new Callable<Boolean>() {
            public Boolean call() {
                return service.downloadObserver != null;
            }
        });

        // a server on 127.0.0.1 that accepts and never answers keeps the download running
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_URI, "http://127.0.0.1:" + silent.getLocalPort() + "/chess.apk");
        values.put(Downloads$Impl.COLUMN_PACKAGE_NAME, "com.example.tvgame.chess");
        values.put(Downloads$Impl.COLUMN_TITLE, "Big Chess");
        // Version code 10 for the chess row, above the installed 5.
        values.put(Downloads$Impl.COLUMN_VERSION_CODE, 10);
        assertNotNull(app.getContentResolver().insert(Downloads$Impl.CONTENT_URI, values));

        StoreTestSupport.idleUntil("download count broadcast", new Callable<Boolean>() {
            public Boolean call() {
                Intent downloads = app.registerReceiver(null, new IntentFilter("action_download_status_number"));
                Intent updates = app.registerReceiver(null, new IntentFilter("action_update_status_number"));
                // Both are sticky intents read with null receivers; a download count of 1 is the
                // single inserted row.
                return downloads != null && downloads.getIntExtra("download_numer", 0) == 1 && updates != null;
            }
        });
        Intent updates = app.registerReceiver(null, new IntentFilter("action_update_status_number"));
        // Default -1 makes a missing extra fail instead of reading as 0.
        assertEquals(1, updates.getIntExtra("update_number", -1));
        // Closing the socket ends the held download connection.
        silent.close();
    }
}
