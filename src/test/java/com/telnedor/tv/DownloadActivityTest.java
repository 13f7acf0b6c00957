/*
 * Drives the downloads screen end to end against the shared store server. A download is started
 * through DownloadManager, and the test waits on its provider row before opening the screen and
 * working the row's menu. The helpers read single columns straight from the Downloads provider, so
 * each step is checked both in the database and on screen. The steps depend on order: pause needs
 * a running row, resume needs the paused row, and delete is checked by the row vanishing from both
 * the provider and the adapter.
 */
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The downloads page: lists the provider's rows; a row's menu pauses, resumes and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    @Before
    public void setUp() {
        // The returned server is ignored here; the call is made so the store server is up before
        // any test step reaches it.
        StoreTestSupport.server();
    }

    private static int status(long id) {
        // Narrows the long column value to int. A missing row gives -1, which the delete step
        // waits for.
        return (int) column(id, "status");
    }

    /**
     * Queries one column of one download row by _id and returns -1 when no row matches. A -1
     * actually stored in the column would look the same as a missing row.
     */
    private static long column(long id, String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Downloads$Impl.CONTENT_URI,
                new String[]{column}, "_id = ?", new String[]{Long.toString(id)}, null);
        // The cursor is closed in finally, so an exception from moveToFirst or getLong does not
        // leave it open.
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * Opens the first row's menu by clicking it, takes the newest dialog and clicks the TextView
     * whose text equals label. It expects the content frame's first child to be a ViewGroup whose
     * children are all TextViews; any other child fails the cast.
     */
    private static void menu(RecyclerView grid, String label) {
        grid.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // The menu items sit one level below the window's content frame.
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (label.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        // Reached only when no item's text matched the label, for example when the menu offers no
        // resume entry.
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void pageListsTheRowsAndItsMenuPausesResumesAndDeletes() {
        Application app = RuntimeEnvironment.getApplication();
        final long id = DownloadManager.getInstance(app).startDownload("com.example.slow", "Slow App", "1.0", 1,
                StoreTestSupport.server().endpoint() + "/files/big.apk", null); // 3 GB that trickles: stays running
        // The row must be running first, so that the later pause has something to pause.
        StoreTestSupport.idleUntil("the row to run", () -> status(id) == Downloads$Impl.STATUS_RUNNING);
        // 3L << 30 is 3 × 1,073,741,824 = 3,221,225,472 bytes, the total the provider must report
        // before the screen is opened.
        StoreTestSupport.idleUntil("the 3 GB total", () -> column(id, "total_bytes") == 3L << 30);

        // Built only after the row runs and its size is known, so the first load of the page
        // already contains it.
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
        // Resume is accepted as soon as translateStatus maps the row's status to 2 or below, not
        // one exact status.
        StoreTestSupport.idleUntil("resumed", () -> DownloadManager.translateStatus(status(id)) <= 2);

        menu(grid, activity.getString(R.string.down_delete));
        // Both conditions must hold together: the provider row is gone (column gives -1) and the
        // adapter holds no items.
        StoreTestSupport.idleUntil("deleted", () -> status(id) == -1 && grid.getAdapter().getItemCount() == 0);
    }
}
