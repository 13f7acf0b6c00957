/*
 * Opens CategoryActivity for the "game" category with an empty subcategory and follows the
 * /app/apps.php requests the StoreServer records. The first page loads on start, laying out the
 * grid requests the next page, focus moves update the page indicator, the hot sort button
 * re-queries from page 0, and clicking an item opens DetailActivity. layOut forces a pass so grid
 * rows get bound, idleUntil pumps the looper until a condition holds, and framesUntil advances a
 * bounded number of frames.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telnedor.storeserver.StoreServer;
import com.telnedor.widget.scroll.HorizontalGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Category list: /app/apps.php page by page, re-sorted by the two sort buttons. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private StoreServer server;

    @Before
    public void setUp() {
        server = StoreTestSupport.server();
    }

    /**
     * Forces an exact 1280 by 520 measure and layout pass so the grid creates and binds its child
     * views; it is called again after the data changes.
     */
    private static void layOut(HorizontalGridView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1280, 520);
    }

    @Test
    public void pagesLoadAsTheGridScrollsAndSortReQueries() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        intent.putExtra("CGY_FOR_CATEGORY_PAGE_INTENT", "game");
        intent.putExtra("SUBCATE_FOR_CATEGORY_PAGE_INTENT", "");
        intent.putExtra("CATEGORY_PAGE_TITLE", "Games");
        final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        final HorizontalGridView grid = (HorizontalGridView) activity.findViewById(R.id.appsGrid);

        // Page 0 holds four apps, requested in "time" order, with racer first.
        StoreTestSupport.idleUntil("page 0", () -> activity.adapter.getItemCount() == 4);
        StoreServer.Request first = server.last("/app/apps.php");
        assertEquals("game", first.params.get("category"));
        assertEquals("time", first.params.get("order"));
        assertEquals("0", first.params.get("page"));
        assertEquals("com.example.tvgame.racer", activity.adapter.apps.get(0).pkg);

        // binding the last row of the loaded page asks for the next one
        layOut(grid);
        // Binding the rows requests page 1, which adds one app for five in total.
        StoreTestSupport.idleUntil("page 1", () -> activity.adapter.getItemCount() == 5);
        assertEquals("1", server.last("/app/apps.php").params.get("page"));
        ShadowChoreographer.setPaused(true); // frames wait for the clock: a screen that never settles fails, not hangs
        // Focusing the second child must show "2/5" in the indicator, and moving focus one row up
        // must show "1/5"; each wait is capped at 300 frames.
        grid.getChildAt(1).requestFocus();
        StoreTestSupport.framesUntil("the focus in the grid", activity, 300, grid::hasFocus);
        assertEquals("2/5", activity.pageIndicator.getText().toString());
        grid.getFocusedChild().focusSearch(View.FOCUS_UP).requestFocus();
        StoreTestSupport.framesUntil("the focus one row up", activity, 300, grid::hasFocus);
        assertEquals("1/5", activity.pageIndicator.getText().toString());
        ShadowChoreographer.setPaused(false);

        // Sorting by hot must query again from page 0 in "hot" order, put blocks first, and swap
        // the two buttons' text colours.
        activity.findViewById(R.id.sort_by_hot_button).performClick();
        StoreTestSupport.idleUntil("the hot order", () -> "hot".equals(server.last("/app/apps.php").params.get("order"))
                && "com.example.tvgame.blocks".equals(activity.adapter.apps.get(0).pkg));
        assertEquals("0", server.last("/app/apps.php").params.get("page"));
        assertEquals(activity.getResources().getColor(R.color.btn_focused), ((android.widget.Button) activity.findViewById(R.id.sort_by_hot_button)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.btn_unfocused), ((android.widget.Button) activity.findViewById(R.id.sort_by_time_button)).getCurrentTextColor());

        // Laying out again binds the re-sorted rows, so the first child is blocks, and clicking it
        // passes that package to DetailActivity.
        layOut(grid);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.tvgame.blocks", next.getStringExtra("PKG_FOR_DETAIL_PAGE_INTENT"));
    }
}
