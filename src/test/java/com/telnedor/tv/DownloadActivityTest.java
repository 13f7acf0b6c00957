package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.providers.Downloads$Impl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

/** The downloads page: lists the provider's rows; a row's menu pauses, resumes and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /** accepts connections on 127.0.0.1 and never answers, so a download stays running */
    private ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        StoreTestSupport.server();
        silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        silent.close();
    }

    private static int status(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Downloads$Impl.CONTENT_URI,
                new String[]{"status"}, "_id = ?", new String[]{Long.toString(id)}, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    private static void menu(RecyclerView grid, String label) {
        grid.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (label.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void pageListsTheRowsAndItsMenuPausesResumesAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        final long id = DownloadManager.getInstance(app).startDownload("com.example.slow", "Slow App", "1.0", 1,
                "http://127.0.0.1:" + silent.getLocalPort() + "/slow.apk", null);
        StoreTestSupport.idleUntil("the row to run", () -> status(id) == Downloads$Impl.STATUS_RUNNING);

        final DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.grid_view);
        StoreTestSupport.idleUntil("the row on the page", () -> grid.getChildCount() == 1);
        View row = grid.getChildAt(0);
        assertEquals("Slow App", ((TextView) row.findViewById(R.id.text_view_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.text_view_action)).getText().toString()
                .startsWith(activity.getString(R.string.down_downloading)));
        assertTrue(((TextView) activity.findViewById(R.id.counter)).getText().toString().contains("1"));
        assertTrue(activity.findViewById(R.id.search_button).isFocusable()); // setContentReady

        menu(grid, activity.getString(R.string.down_pause));
        StoreTestSupport.idleUntil("paused", () -> status(id) == Downloads$Impl.STATUS_PAUSED_BY_APP);
        StoreTestSupport.idleUntil("the paused text", () -> activity.getString(R.string.down_paused).equals(
                ((TextView) grid.getChildAt(0).findViewById(R.id.text_view_action)).getText().toString()));

        menu(grid, activity.getString(R.string.down_resume));
        StoreTestSupport.idleUntil("resumed", () -> DownloadManager.translateStatus(status(id)) <= 2);

        menu(grid, activity.getString(R.string.down_delete));
        StoreTestSupport.idleUntil("deleted", () -> status(id) == -1 && grid.getAdapter().getItemCount() == 0);
    }
}
