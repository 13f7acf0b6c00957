/*
 * Launches the home activity in key mode against the shared store server and checks what each part
 * of the screen does. Tab content is compared with the same /app/tab.php answer, fetched directly
 * over HTTP and parsed with Gson. Clicks are checked through the intents the shadow activity
 * records, and back presses are checked one step at a time. Broadcasts are sent to the live
 * activity to drive the download badge and the self-update dialog. Each test calls launch()
 * itself, and hotFragment finds the hot tab among the attached fragments.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telnedor.tv.bean.HomeData;
import com.telnedor.tv.bean.HomeItemData;
import com.telnedor.views.HomeHotFragment;
import com.telnedor.views.MyViewPager;
import com.telnedor.views.TabBarView;
import com.telnedor.widget.BigPosterWidget;
import com.telnedor.widget.SmallPosterWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/**
 * The home screen: tab content from /app/tab.php, poster and category clicks, the back-key walk, the
 * header, the self-update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() {
        // Started before each test so the activity has an endpoint to load its tabs from during
        // launch().
        StoreTestSupport.server();
    }

    private static MainActivity launch() {
        // A TV is driven by keys: the window is not in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // setup() runs create, start, resume and visible, so fragments and views already exist
        // when the tests look them up.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void contentTabShowsThePostersTabPhpReturned() throws Exception {
        MainActivity activity = launch();
        final HomeHotFragment hot = hotFragment(activity);
        final View small = hot.getView().findViewById(R.id.home_small_left);
        // Polls until the first small poster holds item data, which means the tab answer has
        // arrived and been bound.
        StoreTestSupport.idleUntil("the hot tab's posters", () -> ((SmallPosterWidget) small).getItemData() != null);

        HomeData expected;
        // Reads the endpoint from the store.endpoint system property and fetches the same hot tab
        // (groupId 0) the screen loaded. The expected values therefore come from the server's real
        // answer.
        URL url = new URL(System.getProperty("store.endpoint") + "/app/tab.php?position=hot&groupId=0");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            expected = new Gson().fromJson(in, HomeData.class);
        }
        int[] smallIds = {R.id.home_small_left, R.id.home_small_left_middle, R.id.home_small_right_middle,
                R.id.home_small_right};
        List<HomeItemData> bottom = expected.bottom;
        // Compares only as many posters as both the four small slots and the bottom list allow;
        // with three bottom items, only three are checked.
        for (int i = 0; i < smallIds.length && i < bottom.size(); i++) {
            View poster = hot.getView().findViewById(smallIds[i]);
            // A null name is compared as an empty string.
            String name = bottom.get(i).name == null ? "" : bottom.get(i).name;
            assertEquals(name, ((TextView) poster.findViewById(R.id.txt_postername)).getText().toString());
        }
        // Only the image of the first top item is checked, against the big left poster.
        assertEquals(expected.top.get(0).image,
                ((BigPosterWidget) hot.getView().findViewById(R.id.home_big_left)).getItemData().image);
    }

    @Test
    public void posterAndCategoryClicksOpenTheirPages() {
        MainActivity activity = launch();
        final View big = hotFragment(activity).getView().findViewById(R.id.home_big_left);
        StoreTestSupport.idleUntil("the hot tab's posters", () -> ((BigPosterWidget) big).getItemData() != null);
        // performClick runs synchronously, so the started intent is already recorded on the next
        // line.
        big.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((BigPosterWidget) big).getItemData().pkg, detail.getStringExtra("PKG_FOR_DETAIL_PAGE_INTENT"));

        // the hot tab's first category tile holds the ranking item (model 3)
        hotFragment(activity).getView().findViewById(R.id.category_sort).performClick();
        Intent ranking = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("rank_game_count", ranking.getStringExtra("CGY_FOR_CATEGORY_PAGE_INTENT"));

        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages,
        // so position 1 is the second tab.
        Fragment games = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        TextView rank = (TextView) games.getView().findViewById(R.id.category_rank);
        rank.performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("game", category.getStringExtra("CGY_FOR_CATEGORY_PAGE_INTENT"));
        // The third entry of home_game_subcates must match the subcategory extra sent by the
        // category_rank tile.
        assertEquals(activity.getResources().getStringArray(R.array.home_game_subcates)[2],
                category.getStringExtra("SUBCATE_FOR_CATEGORY_PAGE_INTENT"));
        assertEquals(rank.getText().toString(), category.getStringExtra("CATEGORY_PAGE_TITLE"));
    }

    @Test
    public void backWalksToTabBarThenFirstTabThenQuitToastThenExits() {
        MainActivity activity = launch();
        MyViewPager pager = (MyViewPager) activity.findViewById(R.id.pager);
        TabBarView tabBar = (TabBarView) activity.findViewById(R.id.tab_bar);
        // Moves the shadow clock 10 s past its start before any key is handled, so any press
        // timing in the back walk starts from a non-zero clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));

        // Focusing the third tab is enough to switch the pager. The idle lets the posted page
        // change run before the pager is read.
        tabBar.getChildAt(2).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        // Moving focus into the page gives the first back press a place to return from.
        assertTrue(page.getView().findViewById(R.id.home_big_left).requestFocus());
        assertFalse(tabBar.hasFocus());

        // The back walk goes from the content to the tab bar, from the tab bar to tab 0, then
        // shows a toast, then finishes; each assert below checks one step.
        activity.onBackPressed();
        assertTrue(tabBar.hasFocus());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabBar.selectedIndex);
        assertEquals(0, pager.getCurrentItem());

        activity.onBackPressed();
        // The third press only toasts and leaves the activity running; the fourth, right after it,
        // finishes the activity.
        assertEquals(activity.getString(R.string.press_back_quit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerOpensDownloadsAndShowsTheDownloadBadge() {
        MainActivity activity = launch();
        activity.findViewById(R.id.download_button).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The count travels in the download_numer extra, spelled exactly as the receiver reads it;
        // 2 is the count sent.
        Intent status = new Intent("action_download_status_number");
        status.putExtra("download_numer", 2);
        activity.sendBroadcast(status);
        // The idle delivers the broadcast to the registered receiver before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ImageButton download = (ImageButton) activity.findViewById(R.id.download_button);
        // With a count of 2, the button is expected to show the download_button_normal drawable.
        assertEquals(R.drawable.download_button_normal, shadowOf(download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selfUpdateBroadcastShowsDialogAndOkAsksTheInstaller() throws Exception {
        MainActivity activity = launch();
        // The APK is written under getFilesDir(). The next test writes it under getCacheDir() and
        // expects no dialog, so the directory decides whether the prompt appears.
        File apk = new File(activity.getFilesDir(), "self.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The content is three arbitrary bytes; the test checks only results that depend on
            // the path.
            out.write(new byte[]{1, 2, 3});
        }
        Intent update = new Intent("action_check_self_update");
        update.putExtra("action_check_self_update_extra_str", "Faster downloads");
        update.putExtra("action_check_self_path_extra_str", apk.getAbsolutePath());
        // A sticky broadcast is also delivered to receivers that register after it was sent.
        activity.sendStickyBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Faster downloads", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        // OK must both dismiss the dialog and start the installer. The installer is started from
        // the application context, which is why the application's shadow is asked for the next
        // activity.
        dialog.findViewById(R.id.dialog_ok_button).performClick();
        assertFalse(dialog.isShowing());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk.getAbsolutePath(), install.getData().toString());
    }

    @Test
    public void selfUpdateBroadcastNamingAnotherFileShowsNoDialog() throws Exception {
        MainActivity activity = launch();
        // Same broadcast as in the previous test, but with the APK in the cache directory and no
        // message extra.
        File apk = new File(activity.getCacheDir(), "self.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent update = new Intent("action_check_self_update");
        update.putExtra("action_check_self_path_extra_str", apk.getAbsolutePath());
        activity.sendStickyBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();

        // No dialog was shown at any point during the test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the first attached HomeHotFragment, and fails the test when none is attached.
     */
    private static HomeHotFragment hotFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeHotFragment) {
                return (HomeHotFragment) f;
            }
        }
        throw new AssertionError("no hot tab");
    }
}
