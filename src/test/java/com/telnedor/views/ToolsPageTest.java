/*
 * Opens MainActivity, moves its pager to position 4 and keeps the view of the
 * RemoteInstallFragment there as page. Each test clicks tiles on it with performClick and reads
 * the result from the shadow application or from the latest dialog. The clean-up test plants files
 * in external Download and waits for ClearDialog to report done. The device-info test first fakes
 * storage sizes and the ADB setting, then compares each field of the DeviceInfo dialog with
 * expected text.
 */
package com.telnedor.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.telnedor.tv.AppMgrActivity;
import com.telnedor.tv.DownloadActivity;
import com.telnedor.tv.MainActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.SpeedTestActivity;
import com.telnedor.tv.StoreTestSupport;
import com.telnedor.webserver.Constants$Config;
import com.telnedor.widget.ClearDialog;
import com.telnedor.widget.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.DecimalFormat;

/** The tools tab of the home screen: its six tiles, the clean-up and device-info dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPageTest {
    private MainActivity activity;
    private View page;

    @Before
    public void openToolsTab() {
        // Brings up the test store server before MainActivity is built. Its return value is not
        // needed here.
        StoreTestSupport.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyViewPager pager = (MyViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(4);
        // Runs pending main-looper work so the pager has attached the fragment for position 4
        // before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tools = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        assertTrue(tools instanceof RemoteInstallFragment);
        page = tools.getView();
    }

    @Test
    public void tilesOpenTheirScreensAndTheServerAddressShows() {
        // The shown address must end in ":" followed by the web server's configured port.
        assertTrue(((TextView) page.findViewById(R.id.url_address)).getText().toString().endsWith(":" + Constants$Config.PORT));

        assertEquals(DownloadActivity.class.getName(), clickForActivity(R.id.download_item).getComponent().getClassName());
        assertEquals(AppMgrActivity.class.getName(), clickForActivity(R.id.app_mgr_item).getComponent().getClassName());
        assertEquals(SpeedTestActivity.class.getName(), clickForActivity(R.id.speed_test_item).getComponent().getClassName());
        // The settings tile starts an action intent rather than a named component, so its action
        // is compared instead.
        assertEquals(Settings.ACTION_SETTINGS, clickForActivity(R.id.settings_item).getAction());
    }

    @Test
    public void settingsThatCannotOpenShowTheToast() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents no
        // activity resolves. The settings tile then takes its failure path and shows the
        // unsupported toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.settings_item).performClick();
        assertEquals(activity.getString(R.string.adb_toast_unsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleanUpDeletesApkFilesAndFinishes() throws Exception {
        // An .apk and a .txt share one folder; only the .apk should be gone after clean-up.
        File planted = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        planted.getParentFile().mkdirs();
        assertTrue(planted.createNewFile());
        File kept = new File(Environment.getExternalStorageDirectory(), "Download/notes.txt");
        assertTrue(kept.createNewFile());

        page.findViewById(R.id.clear_cache_item).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearDialog);
        final TextView percent = (TextView) dialog.findViewById(R.id.tv_percent);
        // Polls for up to 15000 ms until the percent label reads the done string.
        StoreTestSupport.idleUntil("clean-up done", 15000, () -> activity.getString(R.string.done).equals(percent.getText().toString()));

        assertFalse(planted.exists());
        assertTrue(kept.exists());
        TextView button = (TextView) dialog.findViewById(R.id.btn_done);
        assertEquals(activity.getString(R.string.finish), button.getText().toString());
        // The finish button must dismiss the dialog.
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceInfoShowsModelCpuReleaseRamRomAndAdb() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 262144 blocks at Robolectric's 4096-byte block size, which is 1073741824 bytes
        // or 1 GiB. Root plus external gives the "2.00G" expected below.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 262144, 0, 0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 0, 0);
        // ADB set to 1 so the adb field must read the enabled string.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ADB_ENABLED, 1);

        page.findViewById(R.id.device_info_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceInfo);
        assertEquals(Build.MODEL, text(dialog, R.id.tv_info_model));
        assertEquals(Build.VERSION.RELEASE, text(dialog, R.id.tv_info_version));
        // The CPU text depends on the host, so only its presence is checked.
        assertFalse(text(dialog, R.id.tv_info_cpu).isEmpty());
        // RAM is the memory total, ROM the storage (root + external, 1 GiB each here)
        assertEquals(memTotal(), text(dialog, R.id.tv_info_ram));
        assertEquals("2.00G", text(dialog, R.id.tv_info_rom));
        assertEquals(activity.getString(R.string.enabled), text(dialog, R.id.tv_info_adb));
    }

    private Intent clickForActivity(int tile) {
        page.findViewById(tile).performClick();
        // Returns the intent of the activity the click started, or null if it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first line of the host's /proc/meminfo, so the test needs a host that has that
     * file. For "MemTotal:  16318516 kB", the split gives the number at index 1, and 16318516 /
     * 1024 / 1024 formats as "15.56G".
     */
    private static String memTotal() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Splitting on runs of whitespace puts the label at index 0 and the kB count at index
            // 1.
            long kb = Long.parseLong(reader.readLine().split("\\s+")[1]);
            return new DecimalFormat("##0.00").format(kb / 1024.0f / 1024.0f) + "G";
        }
    }
}
