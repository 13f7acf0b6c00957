/*
 * Tests DetailActivity against the StoreServer: launch starts it with a package extra, and
 * launchLoaded also waits until the detail is parsed and the download row's cursor has loaded. The
 * tests cover showing a catalog app, the toast for an unknown package, downloading then
 * installing, a failed download and its retry, and rating through ScoreActivity. The store's
 * failing set turns chosen paths into errors, and its requests list shows what the screens posted.
 */
package com.telnedor.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.DownloadManager$DownloadResult;
import com.telnedor.storeserver.StoreServer;
import com.telnedor.tv.service.PackageInstallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The detail screen against the store stand-in: detail, download and install, rating. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private static final String RACER = "com.example.tvgame.racer";

    private StoreServer server;

    @Before
    public void setUp() {
        server = StoreTestSupport.server();
        // Turning touch mode off lets views that are focusable only outside touch mode take focus,
        // as they would with a remote.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    private static DetailActivity launch(String pkg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", pkg);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static DetailActivity launchLoaded(String pkg) {
        final DetailActivity activity = launch(pkg);
        StoreTestSupport.idleUntil("detail.php and the download row", () -> activity.pkgDetail != null && activity.cursorLoaded);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailOfACatalogAppShowsItsNameAndSize() {
        DetailActivity activity = launchLoaded(RACER);
        assertEquals("Neon Racer", activity.detailAppName.getText().toString());
        assertEquals(View.VISIBLE, activity.detailContent.getVisibility());
        assertEquals(2, activity.imageListView.getAdapter().getItemCount());
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its page 0
        // fragment, here the content page holding size and version.
        DetailActivity.DetailContentFragment content = (DetailActivity.DetailContentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.content_pager + ":0");
        assertTrue(content.sizeView.getText().toString().endsWith("18.0MB"));
        assertTrue(content.versionView.getText().toString().endsWith("2.3"));
        // Nothing is downloaded yet, so the button offers to download.
        assertEquals(activity.getString(R.string.download), activity.installView.getText().toString());
    }

    @Test
    public void unknownPackageToastsLoadDetailFailed() {
        launch("com.example.unknown");
        StoreTestSupport.idleUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_detail_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installButtonDownloadsTheApkThenInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final DetailActivity activity = launchLoaded(RACER);

        // The first click starts the download; the test waits for status 8, which its wait labels
        // as finished.
        activity.installViewFrame.performClick();
        StoreTestSupport.idleUntil("the download to finish", () -> activity.downloadStatus == 8);

        DownloadManager$DownloadResult result = DownloadManager.getInstance(app).queryDownload(RACER);
        File served = new File(StoreTestSupport.STUB_DIR, "files/apk/" + RACER + ".apk");
        // The downloaded file must match the APK served from the store's files/apk folder byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(result.filePath).toPath()));
        boolean completed = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Any broadcast with the DOWNLOAD_COMPLETE action naming racer in its "package" extra
            // counts.
            completed |= "eagle.action.DOWNLOAD_COMPLETE".equals(sent.getAction()) && RACER.equals(sent.getStringExtra("package"));
        }
        assertTrue(completed);

        // downloaded: the button now installs the file
        activity.installViewFrame.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may have been started earlier, so the queue is drained until
        // PackageInstallService is reached; assertNotNull fails if it was never started.
        while (started != null && !PackageInstallService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        Bundle bundle = started.getBundleExtra("PACKAGE_INSTALL_BOUNDLE_KEY");
        assertEquals(result.filePath, bundle.getString("PACKAGE_STRING_DATA_KEY"));
        assertEquals(activity.getString(R.string.installing), activity.installView.getText().toString());
    }

    @Test
    public void failedDownloadToastsAndTheButtonRetries() {
        String chess = "com.example.tvgame.chess";
        // Making the APK path fail lets the download end in status 16, which the wait labels as
        // failed, with the detail_download_failed toast; after clearing failing, the same button
        // retries until status 8.
        server.failing.add("/files/apk/" + chess + ".apk");
        final DetailActivity activity = launchLoaded(chess);

        activity.installViewFrame.performClick();
        StoreTestSupport.idleUntil("the download to fail", () -> activity.downloadStatus == 16);
        assertEquals(activity.getString(R.string.detail_download_failed), ShadowToast.getTextOfLatestToast());

        server.failing.clear();
        activity.installViewFrame.performClick();
        StoreTestSupport.idleUntil("the retried download", () -> activity.downloadStatus == 8);
    }

    @Test
    public void ratingFourPostsTheScoreAndShowsTheNewMean() {
        String chess = "com.example.tvgame.chess"; // catalog rate 3
        final DetailActivity activity = launchLoaded(chess);
        activity.commentButton.performClick();
        // The comment button starts ScoreActivity for a result, passing the package under
        // score_pkg_key.
        Intent scoreIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(chess, scoreIntent.getStringExtra("score_pkg_key"));

        final ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, scoreIntent).setup().get();
        // ScoreActivity fetches qrcode.php; the QR view must be visible with a bitmap before the
        // score is changed.
        StoreTestSupport.idleUntil("qrcode.php", () -> score.commentQrcode != null);
        assertEquals(View.VISIBLE, score.qrcodeView.getVisibility());
        assertNotNull(((android.graphics.drawable.BitmapDrawable) score.qrcodeView.getDrawable()).getBitmap());
        score.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // 3 -> 4
        // Confirming must finish ScoreActivity with score 4 and the token that came with the QR
        // code.
        score.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(score.isFinishing());
        Intent result = shadowOf(score).getResultIntent();
        assertEquals(4, result.getIntExtra("score_result_key", -1));
        assertEquals(score.commentQrcode.token, result.getStringExtra("score_result_key_token"));

        // Delivers ScoreActivity's result to the detail screen as if it had returned, which posts
        // score.php.
        shadowOf(activity).receiveResult(scoreIntent, shadowOf(score).getResultCode(), result);
        StoreTestSupport.idleUntil("score.php", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_comment_bless), ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(activity, R.id.txt_score)); // mean of 3 and 4, rounded
        // The chosen score is kept in preferences, and the last request the store received carries
        // score "4".
        assertEquals(4, com.telnedor.util.PreferencesUtils.getAppScore(chess));
        assertEquals("4", server.requests.get(server.requests.size() - 1).params.get("score"));
    }

    @Test
    public void scoreStatusOtherThan200ToastsSorry() {
        final DetailActivity activity = launchLoaded(RACER);
        activity.commentButton.performClick();
        Intent scoreIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The token "no-such-token" is one the store never issued, so score.php answers with a
        // status other than 200 and the sorry toast must show.
        Intent result = new Intent();
        result.putExtra("score_result_key", 2);
        result.putExtra("score_result_key_token", "no-such-token");
        shadowOf(activity).receiveResult(scoreIntent, Activity.RESULT_OK, result);
        StoreTestSupport.idleUntil("score.php", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_comment_sorry), ShadowToast.getTextOfLatestToast());
    }
}
