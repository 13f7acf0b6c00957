/*
 * Opens the ranking screen with a built intent and checks its three boards against the store
 * server's /app/topic.php answers. One test follows the loaded boards to a detail intent. Another
 * sends an empty category and expects the activity to finish at once. The third marks the endpoint
 * as failing on the server and waits for the no-network toast.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnedor.storeserver.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rankings: three /app/topic.php codes fill three boards of five. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    private StoreServer server;

    @Before
    public void setUp() {
        // Kept so a test can add paths to the server's failing set before building the activity.
        server = StoreTestSupport.server();
    }

    /**
     * Only the category changes between tests; the title and the model key are fixed.
     */
    private static Intent rankIntent(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
        intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT", category);
        intent.putExtra("CATEGORY_PAGE_TITLE", "Ranking");
        intent.putExtra("SUBJECT_MODEL_KEY", 3);
        return intent;
    }

    @Test
    public void threeBoardsFillAndAnItemOpensItsDetail() {
        final RankActivity activity = Robolectric.buildActivity(RankActivity.class, rankIntent("rank")).setup().get();
        assertEquals("Ranking", activity.pathText.getText().toString());
        // Waits until all three boards hold a first item, whatever order their data arrives in.
        StoreTestSupport.idleUntil("three boards", () -> activity.rankAppView1.firstItem.appInfo != null
                && activity.rankAppView2.firstItem.appInfo != null && activity.rankAppView3.firstItem.appInfo != null);
        assertEquals("com.example.tvvideo.cinema", activity.rankAppView1.firstItem.appInfo.pkg);
        assertEquals("com.example.tvgame.blocks", activity.rankAppView2.firstItem.appInfo.pkg);
        assertEquals("com.example.tvtools.browser", activity.rankAppView3.firstItem.appInfo.pkg);
        // Once loaded, focus is expected on the first board's first item.
        assertTrue(activity.rankAppView1.firstItem.isFocused());

        activity.rankAppView2.firstItem.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.tvgame.blocks", next.getStringExtra("PKG_FOR_DETAIL_PAGE_INTENT"));
    }

    @Test
    public void withoutCategoryTheScreenFinishes() {
        // An empty category makes the activity finish, which is already visible right after
        // setup().
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, rankIntent("")).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedRequestToastsNoNet() {
        // Registered before the activity is built, so its very first /app/topic.php request
        // already fails.
        server.failing.add("/app/topic.php");
        Robolectric.buildActivity(RankActivity.class, rankIntent("rank")).setup();
        StoreTestSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nonet_tip), ShadowToast.getTextOfLatestToast());
    }
}
