/*
 * Types on the search screen's on-screen keys, then checks the /app/pinyin.php requests the store
 * server records and the results shown. press() maps a character to its key view's numeric id and
 * clicks that view. The tests then poll activity fields such as results and resultAdapter until
 * the answer arrives. One test checks that an answer for a query that was typed away is dropped,
 * and another that a server failure ends in a toast.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telnedor.storeserver.StoreServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search screen: the key views build the query, each change asks /app/pinyin.php. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StoreServer server;

    @Before
    public void setUp() {
        server = StoreTestSupport.server();
    }

    /** key views have the ids 0..35: A..Z, then 1..9, 0 */
    private static void press(SearchActivity activity, char key) {
        // Maps letters to 0..25, '1'..'9' to 26..34 and '0' to 35. For example, 'D' gives 3 and
        // '5' gives 26 + 4 = 30. Lower-case letters and other characters are not handled.
        int id = key >= 'A' ? key - 'A' : (key == '0' ? 35 : 26 + key - '1');
        activity.findViewById(id).performClick();
    }

    @Test
    public void typedKeysQueryPinyinAndFillTheGrid() {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        press(activity, 'B');
        press(activity, 'D');
        // The input line shows the typed query followed by a space and an underscore.
        assertEquals("BD _", activity.inputText.getText().toString());
        // Both conditions are polled together: results is set and the grid's adapter holds exactly
        // one item.
        StoreTestSupport.idleUntil("the BD results", () -> activity.results != null && activity.resultGrid.getAdapter().getItemCount() == 1);
        // Scans every recorded request for a pinyin call with kw BD; the order of the requests is
        // not checked.
        boolean askedBD = false;
        for (StoreServer.Request request : server.requests) {
            askedBD |= request.path.equals("/app/pinyin.php") && "BD".equals(request.params.get("kw"));
        }
        assertTrue(askedBD);
        assertEquals("com.example.tvgame.blocks", activity.results.get(0).pkg);
        assertEquals(View.VISIBLE, activity.resultCountText.getVisibility());
        assertTrue(activity.resultCountText.getText().toString().contains("1"));

        // The grid is measured and laid out at 1280×320 by hand. Without layout, the RecyclerView
        // has no child views, and getChildAt(0) would return null.
        activity.resultGrid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        activity.resultGrid.layout(0, 0, 1280, 320);
        activity.resultGrid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.tvgame.blocks", next.getStringExtra("PKG_FOR_DETAIL_PAGE_INTENT"));
    }

    @Test
    public void emptyAnswerShowsEmptyTip() {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        press(activity, 'Z');
        // The empty answer is detected by resultAdapter being set; its item count is checked
        // afterwards.
        StoreTestSupport.idleUntil("the empty answer", () -> activity.resultAdapter != null);
        assertEquals(0, activity.resultGrid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        // The tip is the empty_tip format filled with the query Z.
        assertEquals(activity.getString(R.string.empty_tip, "Z"), activity.emptyText.getText().toString());
        assertEquals(View.GONE, activity.resultCountText.getVisibility());
    }

    @Test
    public void answerForAnOlderQueryIsIgnored() {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        press(activity, 'B');
        // Backspace clears the query before the answer for B can be shown.
        activity.findViewById(R.id.backspace).performClick();
        assertEquals("", activity.inputText.getText().toString());
        // Waits until the server has actually received the B request, so its answer is on its way
        // back.
        StoreTestSupport.idleUntil("the B request", () -> server.last("/app/pinyin.php") != null && "B".equals(server.last("/app/pinyin.php").params.get("kw")));
        // Lets the stale answer arrive before checking that resultAdapter is still null.
        StoreTestSupport.settle(500);
        assertNull(activity.resultAdapter);
    }

    @Test
    public void failedSearchToasts() {
        // Set before the first key press, so the N query fails.
        server.failing.add("/app/pinyin.php");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        press(activity, 'N');
        StoreTestSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_error_tip), ShadowToast.getTextOfLatestToast());
    }
}
