/*
 * Opens SubjectActivity through intents from subjectIntent and checks it against the shared
 * StoreServer. The tests cover the code sent to topic.php, install state per item and its badge,
 * one-key install with its queued downloads, grid focus when the button mode is 0, and the toast
 * on a failed request. The activity's fields are read directly. Waits go through StoreTestSupport,
 * by idling or, with the choreographer paused, frame by frame.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnedor.download.DownloadManager;
import com.telnedor.storeserver.StoreServer;
import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.views.adapter.AppListItemViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Subject list: /app/topic.php with the subject code, install badges, one-key install. */
@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {
    /**
     * Packages of the served topic; the first test expects BLOCKS at position 0 and RACER at 1.
     */
    private static final String BLOCKS = "com.example.tvgame.blocks";
    private static final String RACER = "com.example.tvgame.racer";
    private static final String CHESS = "com.example.tvgame.chess";

    private StoreServer server;

    @Before
    public void setUp() {
        server = StoreTestSupport.server();
    }

    /**
     * The code selects the topic sent to topic.php; tests pass model 1 where the one-key button
     * shows and 0 where the grid takes the focus.
     */
    private static Intent subjectIntent(String code, int model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class);
        intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT", code);
        intent.putExtra("CATEGORY_PAGE_TITLE", "New games");
        intent.putExtra("SUBJECT_MODEL_KEY", model);
        return intent;
    }

    @Test
    public void installedAppShowsItsBadgeAndOneKeyInstallDownloadsTheOthers() {
        // Installed before the activity loads, so RACER's row comes back INSTALLED.
        InstalledAppsSupport.install(RACER, "Neon Racer", 23, "2.3");
        final SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, subjectIntent("topic_new_games", 1)).setup().get();
        // The adapter is only set once the topic answer has been handled.
        StoreTestSupport.idleUntil("the subject list", () -> activity.adapter != null);
        assertEquals("topic_new_games", server.last("/app/topic.php").params.get("code"));
        assertEquals(View.VISIBLE, activity.allButton.getVisibility());
        assertEquals(BLOCKS, activity.itemInfos.get(0).pkg);
        assertEquals(Define$PkgStat.NOTINSTALL, activity.itemInfos.get(0).installStat);
        assertEquals(Define$PkgStat.INSTALLED, activity.itemInfos.get(1).installStat);
        // Measured and laid out by hand at 1280x520 so a view holder for position 1 exists to
        // inspect.
        activity.horizontalGridView.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
        activity.horizontalGridView.layout(0, 0, 1280, 520);
        AppListItemViewHolder racerRow = (AppListItemViewHolder) activity.horizontalGridView.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, racerRow.statusIconView.getVisibility());

        // One-key install queues only items not installed: BLOCKS and CHESS get a download id of 0
        // or more, installed RACER a negative one.
        activity.allButton.performClick();
        final Context context = RuntimeEnvironment.getApplication();
        StoreTestSupport.idleUntil("the one-key toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.one_key_install), ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadManager.getInstance(context).queryDownload(BLOCKS).downloadId >= 0);
        assertTrue(DownloadManager.getInstance(context).queryDownload(CHESS).downloadId >= 0);
        assertTrue(DownloadManager.getInstance(context).queryDownload(RACER).downloadId < 0);

        // The removal broadcast must bring RACER's state back to NOTINSTALL while the activity is
        // open.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + RACER)));
        StoreTestSupport.idleUntil("the removed badge", () -> activity.itemInfos.get(1).installStat == Define$PkgStat.NOTINSTALL);
    }

    @Test
    public void withoutOneKeyButtonTheGridTakesTheFocusAndTheScreenSettles() throws Exception {
        ShadowChoreographer.setPaused(true); // frames wait for the clock: a screen that never settles fails, not hangs
        final SubjectActivity activity = Robolectric.buildActivity(SubjectActivity.class, subjectIntent("topic_must_have", 0)).setup().get();
        // Up to 1000 frames for the grid to hold the focus and the window to go three frames
        // without a layout.
        StoreTestSupport.framesUntil("the subject list and the focus in the grid", activity, 1000, () -> activity.horizontalGridView.hasFocus());
        assertEquals("1/2", activity.currentSelect.getText().toString());
    }

    @Test
    public void failedRequestToastsNetworkError() {
        // Any request to this path fails, so the activity must toast network_error.
        server.failing.add("/app/topic.php");
        Robolectric.buildActivity(SubjectActivity.class, subjectIntent("topic_new_games", 1)).setup();
        StoreTestSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
