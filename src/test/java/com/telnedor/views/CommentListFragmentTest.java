/*
 * Opens DetailActivity for a package, switches its pager to the comments page and checks the
 * comment RecyclerView against the StoreServer's answers. setUp keeps the server so pageParam can
 * scan its recorded requests in order. For the blocks game the list must show 4 rows from page 0,
 * then 5 once scrolling to the last row asks for page 1. For the news video the empty view must
 * appear and the loading view must be hidden.
 */
package com.telnedor.views;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telnedor.storeserver.StoreServer;
import com.telnedor.tv.DetailActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.StoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comments tab of the detail screen: /app/comment.php pages from 0, the next page on scroll. */
@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {
    /**
     * The test store server. Its requests list records each request in arrival order, which
     * pageParam relies on.
     */
    private StoreServer server;

    @Before
    public void setUp() {
        server = StoreTestSupport.server();
    }

    private static View openCommentsTab(String pkg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // This extra names the package whose detail page, and hence whose comments, are loaded.
        intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", pkg);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        MyViewPager pager = (MyViewPager) activity.findViewById(R.id.content_pager);
        // Position 1 of the detail pager is the comments tab.
        pager.setCurrentItem(1);
        StoreTestSupport.settle(50);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the fragment shown at position 1.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_pager + ":1").getView();
    }

    @Test
    public void commentsLoadPageZeroThenTheNextPageOnScroll() {
        // Block Drop has 5 comments; the stand-in pages them by 4
        final View root = openCommentsTab("com.example.tvgame.blocks");
        final RecyclerView list = (RecyclerView) root.findViewById(R.id.comment_recyclerview);
        // Four rows means page 0 arrived in full.
        StoreTestSupport.idleUntil("page 0", () -> list.getAdapter().getItemCount() == 4);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Kids love it", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("2016-09-01", ((TextView) first.findViewById(R.id.time)).getText().toString());
        list.scrollToPosition(3); // the last row binds and asks for the next page
        // 4 rows from page 0 plus the 1 remaining comment from page 1 gives 5.
        StoreTestSupport.idleUntil("page 1", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("0", pageParam(0));
        assertEquals("1", pageParam(1));
        // Once rows are present, neither the loading spinner nor the empty view may remain
        // visible.
        assertEquals(View.GONE, root.findViewById(R.id.loadingview).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void noCommentsShowsTheEmptyView() {
        final View root = openCommentsTab("com.example.tvvideo.news");
        // A package with no comments must end with the empty view visible.
        StoreTestSupport.idleUntil("the empty view", () -> root.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.loadingview).getVisibility());
    }

    /** the page parameter of the n-th comment.php request */
    private String pageParam(int n) {
        int seen = 0;
        for (StoreServer.Request r : server.requests) {
            // Post-increment compares before counting. For n = 1 the first matching request has
            // seen 0 and is skipped, and the second has seen 1 and is returned. Requests for other
            // packages are not counted. Fewer than n + 1 matches yields null.
            if (r.path.equals("/app/comment.php") && r.params.get("pkg").equals("com.example.tvgame.blocks") && seen++ == n) {
                return r.params.get("page");
            }
        }
        return null;
    }
}
