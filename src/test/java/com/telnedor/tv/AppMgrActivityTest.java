/*
 * Tests AppMgrActivity with a created CommonService whose binder is handed to the shadow
 * application, so the activity's bindService reaches it without a real service start. The activity
 * is laid out, and StoreTestSupport.idleUntil pumps the main looper until the store's answer
 * reaches the UI. The first test installs two user apps and checks list order, the update counter,
 * a row's menu and "update all"; the second makes /app/check.php fail with no apps installed and
 * expects the loading view to be hidden.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.TextView;

import com.telnedor.download.DownloadManager;
import com.telnedor.tv.service.CommonService;
import com.telnedor.views.AppMgrFragment;
import com.telnedor.views.adapter.AppMgrListAdapter;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The app manager: installed user apps, those with a store update first, and "update all". */
@RunWith(RobolectricTestRunner.class)
public class AppMgrActivityTest {

    @Test
    public void olderAppIsListedFirstAndUpdateAllStartsItsDownload() {
        StoreTestSupport.server();
        InstalledAppsSupport.install("com.example.aaa.notes", "Notes", 1, "1.0");
        // Chess is installed at version code 5 and the store offers version code 10, so it has an
        // update and sorts first even though notes comes first by package name.
        InstalledAppsSupport.install("com.example.tvgame.chess", "Big Chess", 5, "0.5");
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        // Any bindService for CommonService now gets this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommonService.class), service.onBind(null));

        AppMgrActivity activity = Robolectric.buildActivity(AppMgrActivity.class).setup().get();
        AppMgrFragment fragment = (AppMgrFragment) activity.getSupportFragmentManager().findFragmentById(R.id.app_mgr_fragment);
        final TextView counter = (TextView) fragment.getView().findViewById(R.id.counter);
        // The counter text is filled in after the store answers, so the test pumps until it
        // mentions updates.
        StoreTestSupport.idleUntil("update counter", () -> counter.getText().toString().contains("can be updated"));

        AppMgrListAdapter adapter = (AppMgrListAdapter) ((android.support.v7.widget.RecyclerView)
                fragment.getView().findViewById(R.id.grid_view)).getAdapter();
        List<AppMgrListAdapter$AppMgrItem> items = adapter.items;
        assertEquals(2, items.size());
        assertEquals("com.example.tvgame.chess", items.get(0).packageInfo.packageName);
        assertEquals(10, items.get(0).storeInfo.vercode);
        assertEquals("com.example.aaa.notes", items.get(1).packageInfo.packageName);
        // Only chess has an update, so the count is 1.
        assertEquals("1 apps can be updated", counter.getText().toString());

        // the row's menu: install (an update exists), open, uninstall; open starts the app
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) fragment.getView().findViewById(R.id.grid_view);
        // Clicking the first row, chess, opens a dialog whose content view's first child holds the
        // menu entries: three of them, with "open" at index 1.
        grid.getChildAt(0).performClick();
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, menu.getChildCount());
        assertEquals(activity.getString(R.string.open), ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        assertEquals("com.example.tvgame.chess",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

        // The action button updates all: it must show the check_download_hint toast and queue a
        // download for chess with a non-negative id.
        fragment.getView().findViewById(R.id.action_button).performClick();
        final String hint = activity.getString(R.string.check_download_hint);
        StoreTestSupport.idleUntil("download hint", () -> hint.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DownloadManager.getInstance(activity).queryDownload("com.example.tvgame.chess").downloadId >= 0);
    }

    @Test
    public void withNoUserAppsAndNoUpdateAnswerTheLoadingViewIsHidden() {
        // With check.php failing and no user apps, the loading view must still end up GONE instead
        // of spinning forever.
        StoreTestSupport.server().failing.add("/app/check.php");
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CommonService.class), service.onBind(null));

        final AppMgrActivity activity = Robolectric.buildActivity(AppMgrActivity.class).setup().get();
        StoreTestSupport.idleUntil("loading hidden", () -> activity.findViewById(R.id.loading_view).getVisibility() == android.view.View.GONE);
    }
}
