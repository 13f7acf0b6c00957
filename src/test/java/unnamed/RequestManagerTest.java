/*
 * Robolectric tests of the host's request methods: every test fires one or more RequestManager
 * calls with an Answer callback, pumps the main looper until the callback has run, then checks the
 * parsed object, and some also read back what the server received through store.last. The server
 * is created once for the class and shared by all tests, so any test that changes its behaviour
 * has to undo the change itself. Results arrive typed as Object and are cast to the DataModels
 * type each request family is expected to produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnedor.storeserver.StoreServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's store API v2: each request family reaches the store stand-in and is parsed into its DataModels type. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * Shared across tests because StoreStandIn.server() creates the server only once and then
     * keeps returning the same instance.
     */
    private static StoreServer store;

    /** Records the one answer a request delivers on the main thread. */
    static class Answer implements TaskRequest.TaskCallback {
        /**
         * Volatile because onFinished writes it on one thread while await polls it. It is written
         * last, so a reader that sees true also sees the plain fields written before it.
         */
        volatile boolean done;
        boolean success;
        String msg;
        Object result;

        @Override
        public <T> void onFinished(int progress, String msg, boolean success, T result) {
            // The progress argument is ignored; only the final outcome is recorded.
            this.success = success;
            this.msg = msg;
            this.result = result;
            done = true;
        }

        /**
         * Polls for up to 10 seconds, failing with "no answer" on timeout, and returns this so a
         * test can chain straight to the result.
         */
        Answer await() throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                // The callback is delivered through the main looper, so queued tasks have to be
                // run here or done would never become true.
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep leaves time for the request's own thread to make progress
                // between looper runs.
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @BeforeClass
    public static void startStore() throws Exception {
        store = StoreStandIn.server();
    }

    @Test
    public void homeTabIsParsed() throws Exception {
        Answer answer = new Answer();
        RequestManager.requestHomeTab(answer, "game");
        DataModels.HomeData home = (DataModels.HomeData) answer.await().result;
        // A single assertion covers all three lists: if any of them is empty, the test fails.
        assertFalse(home.subjects.isEmpty() || home.recommends.isEmpty() || home.applications.isEmpty());
        assertEquals("topic", home.subjects.get(0).item);
        assertFalse(home.applications.get(0).packageName.isEmpty());
    }

    @Test
    public void appListPageIsParsed() throws Exception {
        Answer answer = new Answer();
        RequestManager.requestAppList(answer, "game", "", "hot", 0, 4);
        DataModels.AppListPage page = (DataModels.AppListPage) answer.await().result;
        assertTrue(answer.success);
        // Confirms that the category argument reached the server under the form field "category".
        assertEquals("game", store.last("/app/v2/apps").params.get("category"));
        assertTrue(page.total > 0 && !page.apps.isEmpty());
        assertEquals("game", page.apps.get(0).category);
    }

    @Test
    public void detailIsParsed() throws Exception {
        Answer answer = new Answer();
        RequestManager.requestDetail(answer, "com.example.tvgame.racer");
        DataModels.AppDetail detail = (DataModels.AppDetail) answer.await().result;
        assertEquals("com.example.tvgame.racer", detail.packageName);
        assertFalse(detail.snapshots.isEmpty());
        assertTrue(detail.downloadUrl.endsWith("com.example.tvgame.racer.apk"));
    }

    @Test
    public void commentsTokenAndScoreAreParsed() throws Exception {
        Answer comments = new Answer();
        RequestManager.requestCommentList(comments, "com.example.tvgame.racer", 0);
        DataModels.CommentList list = (DataModels.CommentList) comments.await().result;
        assertFalse(list.comments.isEmpty());

        Answer token = new Answer();
        RequestManager.requestCommentToken(token, "com.example.tvgame.racer");
        DataModels.CommentToken commentToken = (DataModels.CommentToken) token.await().result;
        assertEquals("com.example.tvgame.racer", commentToken.packageName);
        // The QR link must embed the token, so the score posted below is tied to the scanned page.
        assertTrue(commentToken.qrcode.contains(commentToken.token));

        Answer score = new Answer();
        // Order matters: this uses the token returned above. score.php removes a token when it is
        // used, so posting again with the same token gets status 403.
        RequestManager.requestScorePost(score, commentToken.token, 4);
        assertEquals(200, ((DataModels.ScoreData) score.await().result).status);
    }

    @Test
    public void subjectAndRankAreParsed() throws Exception {
        Answer subject = new Answer();
        RequestManager.requestSubjectDetail(subject, "topic_new_games");
        DataModels.SubjectInfo info = (DataModels.SubjectInfo) subject.await().result;
        assertEquals("New games", info.title);
        // The subject "topic_new_games" lists three packages in the catalog, and both subject
        // requests below must return all of them.
        assertEquals(3, info.apps.size());

        Answer topic = new Answer();
        RequestManager.requestSubject(topic, "topic_new_games");
        assertEquals(3, ((DataModels.SubjectInfo) topic.await().result).apps.size());

        Answer rank = new Answer();
        RequestManager.requestRank(rank, "rank_game_count");
        DataModels.RankData data = (DataModels.RankData) rank.await().result;
        assertFalse(data.apps.isEmpty());
    }

    @Test
    public void searchAndProgramSitesAreParsed() throws Exception {
        Answer search = new Answer();
        RequestManager.requestSearch(search, "c");
        DataModels.SearchResult result = (DataModels.SearchResult) search.await().result;
        assertEquals("c", result.keyword);
        // Every hit is expected to land in exactly one of the video, game and other lists, so
        // their sizes add up to the full list.
        assertEquals(result.videos.size() + result.games.size() + result.others.size(), result.apps.size());
        assertFalse(result.apps.isEmpty());

        Answer sites = new Answer();
        RequestManager.requestProgramSite(sites, "game", "");
        java.util.List<?> list = (java.util.List<?>) sites.await().result;
        // Three is the number of distinct subcategories among the catalog's game apps, since the
        // server emits one site per subcategory.
        assertEquals(3, list.size());
    }

    @Test
    public void checkUpdateListsTheNewerApps() throws Exception {
        Answer answer = new Answer();
        // Reports version 1 as installed for one package. The server lists only apps whose catalog
        // vercode is higher than the posted one, so at most this one app can come back.
        RequestManager.requestCheckUpdate(answer, "user1", "{\"com.example.tvgame.racer\":1}");
        java.util.List<?> apps = (java.util.List<?>) answer.await().result;
        assertEquals(1, apps.size());
        assertEquals("com.example.tvgame.racer", ((DataModels.AppInfo) apps.get(0)).packageName);
        assertEquals("user1", store.last("/app/check.php").params.get("userid"));
    }

    @Test
    public void httpErrorIsReportedAsFailure() throws Exception {
        // A failing path is answered with HTTP 500 before any answer is computed. The finally
        // block removes it again so that later tests using the shared server still get real
        // answers.
        store.failing.add("/app/v2/detail");
        try {
            Answer answer = new Answer();
            RequestManager.requestDetail(answer, "com.example.tvgame.racer");
            assertFalse(answer.await().success);
            assertEquals(null, answer.result);
        } finally {
            store.failing.remove("/app/v2/detail");
        }
    }

    @Test
    public void malformedAnswerIsReportedAsFailure() throws Exception {
        Answer answer = new Answer();
        // For an unknown package the server answers 200 with the body null, so the failure comes
        // from parsing rather than HTTP. The message prefix is compared exactly as the client
        // writes it.
        RequestManager.requestDetail(answer, "com.example.unknown");
        assertFalse(answer.await().success);
        assertTrue(answer.msg.startsWith("JSON Paraser error"));
    }
}
