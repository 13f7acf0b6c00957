/*
 * Robolectric tests that drive BIService through its binder, its upload broadcast and its
 * heartbeat calls, and check what arrives at a local collector server. The collector starts once
 * per class, and its per-path URLs are handed to the service through system properties. Before
 * each test, the service singletons are cleared by reflection, a fresh service is bound, and the
 * test waits until the manager's config is in debug mode. After each test, the scheduler is
 * stopped. The waitFor and settle helpers run the main looper in real-time rounds of 20 ms.
 */
package com.bi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.bi.server.standin.LogCollectorServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LogDao;
import unnamed.QueryFilter;
import unnamed.ScheduleManager;
import unnamed.SqlDatabaseManager;
import unnamed.StorageManager;

/** The BI log service: bound through its AIDL binder, its broadcast entry and its heartbeat, against the stand-in collector. */
@RunWith(RobolectricTestRunner.class)
public class BIServiceTest {
    /**
     * The %s becomes the eventId, so each test can find its own record in an uploaded body.
     */
    private static final String LOGS = "{\"logs\":{\"eventId\":\"%s\"},\"baseInfo\":{\"mac\":\"00\"},\"logFormatVersion\":\"03\"}";
    /**
     * Static and shared by every test, so post counts grow across tests and are read relative to a
     * count taken first.
     */
    private static LogCollectorServer collector;
    private IBIService bi;

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = new LogCollectorServer();
        collector.start();
        // The properties are set before any service is bound, so each upload path (insert,
        // secondary log, test log, config) lands on its own collector path.
        System.setProperty("bi.primary.url", collector.url("/api/insert"));
        System.setProperty("bi.secondary.url", collector.url("/log"));
        System.setProperty("bi.test.url", collector.url("/test-log"));
        System.setProperty("bi.config.url", collector.url("/env"));
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
    }

    @Before
    public void setUp() throws Exception {
        collector.setEnv("release");
        bindService();
    }

    private void bindService() throws Exception {
        // fresh singletons for each test's application
        reset(BIManager.class, "instance");
        reset(BeatBiManager.class, "instance");
        reset(StorageManager.class, "instance");
        reset(SqlDatabaseManager.class, "instance");
        // Brings the collector back up in case an earlier test left it down.
        collector.setDown(false);
        // In the same process, asInterface finds the local stub, so these calls do not go through
        // parcels.
        bi = IBIService.Stub.asInterface(Robolectric.buildService(BIService.class).create().get().onBind(new Intent()));
        // Up to 10 s; no test body runs until the loaded config reports debug mode.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BIManager.getInstance().getConfig().isDebugMode();
            }
        });
    }

    @After
    public void stopSchedule() {
        // Stops the schedule so its pending work cannot run against the next test's fresh
        // singletons.
        ScheduleManager.getInstance().stop();
    }

    @Test
    public void postBiIsStoredAndUploadedWithSignAndAddedHeaders() throws Exception {
        // The collector keeps posts from earlier tests, so index before is this test's post.
        int before = collector.posts("/api/insert").size();
        bi.addHttpHeader("X-Box", "tv1");
        bi.postBi("", 0, 0, 2, String.format(LOGS, "open"));
        waitFor(postsAt("/api/insert", before + 1));
        LogCollectorServer.Post post = collector.posts("/api/insert").get(before);
        assertEquals("1.0", post.headers.get("log-sign-version"));
        assertEquals("md5", post.headers.get("log-sign-method"));
        // Thirty-two lowercase hex characters, the length of an MD5 digest written in hex.
        assertTrue(post.headers.get("log-sign-value").matches("[0-9a-f]{32}"));
        assertTrue(post.headers.containsKey("log-sign-ts"));
        // The header added as X-Box is read back under the lower-case key x-box.
        assertEquals("tv1", post.headers.get("x-box"));
        assertTrue(post.body.contains("\"eventId\":\"open\"") && post.body.contains("logSessionId"));
        // A successful upload removes the record from the store.
        waitFor(stored(0));
    }

    @Test
    public void recordStaysStoredWhileCollectorIsDownAndIsRetried() throws Exception {
        collector.setDown(true);
        int before = collector.posts("/api/insert").size();
        bi.postBi("", 0, 0, 2, String.format(LOGS, "first"));
        // With the collector down, the record is stored and stays stored; after 500 ms more the
        // count is still exactly one.
        waitFor(stored(1));
        settle(500);
        assertEquals(1, LogDao.count(new QueryFilter(false, false, true, "")));

        collector.setDown(false);
        bi.postBi("", 0, 0, 2, String.format(LOGS, "second"));
        // The next upload carries both the retried first record and the new second one in a single
        // body.
        waitFor(postsAt("/api/insert", before + 1));
        String body = collector.posts("/api/insert").get(before).body;
        assertTrue(body.contains("first") && body.contains("second"));
        waitFor(stored(0));
    }

    @Test
    public void typeOneBatchDeletesOnlyTheRecordsItSent() throws Exception {
        // Thirteen records with second argument 1. When the first /log post arrives, 3 are left
        // stored, so that batch sent 10 (13 - 3) and deleted only those 10.
        for (int i = 0; i < 13; i++) {
            bi.postBi("", 1, 0, 1, "{\"event\":\"e" + i + "\"}");
        }
        waitFor(postsAt("/log", 1));
        settle(500);
        assertEquals(3, LogDao.count(new QueryFilter(false, false, true, "")));
        // A record with second argument 0 leads to the store emptying. Then every one of e0 to e12
        // must appear somewhere in the /log bodies.
        bi.postBi("", 0, 0, 1, "{\"event\":\"now\"}");
        waitFor(stored(0));
        StringBuilder sent = new StringBuilder();
        for (LogCollectorServer.Post post : collector.posts("/log")) {
            sent.append(post.body);
        }
        for (int i = 0; i < 13; i++) {
            assertTrue("e" + i, sent.toString().contains("\"e" + i + "\""));
        }
    }

    @Test
    public void badJsonRecordIsStoredButNotUploaded() throws Exception {
        int before = collector.posts("/api/insert").size();
        bi.postBi("", 0, 0, 2, "not json");
        // The unparsable record is kept in the store, but no new post reaches /api/insert in the
        // next 500 ms.
        waitFor(stored(1));
        settle(500);
        assertEquals(before, collector.posts("/api/insert").size());
    }

    @Test
    public void testEnvironmentFromConfigServerUploadsToTestUrl() throws Exception {
        // Stops the schedule of the service bound in setUp before binding again. The env is
        // switched first, so the new config read reports test mode.
        ScheduleManager.getInstance().stop();
        collector.setEnv("test");
        bindService();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return BIManager.getInstance().getConfig().isTestMode();
            }
        });
        bi.postBi("", 0, 0, 2, String.format(LOGS, "tested"));
        waitFor(postsAt("/test-log", 1));
        assertTrue(collector.posts("/test-log").get(0).body.contains("tested"));
    }

    @Test
    public void extendFieldsComeBackThroughTheBinder() throws Exception {
        // as a client in another process binds it: through IBIService.Stub.Proxy and onTransact
        IBIService bi = IBIService.Stub.asInterface(new RemoteView((IBinder) this.bi));
        bi.putExtend("player", "version", "1.2");
        bi.putExtend("player", "codec", "h264");
        // Fields come back as one JSON object in insertion order. After deleteKey or clearAll,
        // getExtend returns an empty string.
        assertEquals("{\"version\":\"1.2\",\"codec\":\"h264\"}", bi.getExtend("player"));
        bi.removeField("player", "version");
        assertEquals("{\"codec\":\"h264\"}", bi.getExtend("player"));
        bi.deleteKey("player");
        assertEquals("", bi.getExtend("player"));
        bi.putExtend("player", "codec", "h264");
        bi.clearAll();
        assertEquals("", bi.getExtend("player"));
    }

    @Test
    public void uploadLogBroadcastIsStoredAndUploaded() throws Exception {
        Intent intent = new Intent("com.helios.middleware.bi.action.UPLOADLOG");
        intent.putExtra("LogUrl", collector.url("/broadcast"));
        intent.putExtra("Strategy", 0);
        intent.putExtra("LogString", "{\"event\":\"boot\"}");
        // The broadcast names its own upload URL; the body must arrive as a JSON array carrying
        // the record and a logSessionId.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        waitFor(postsAt("/broadcast", 1));
        String body = collector.posts("/broadcast").get(0).body;
        assertTrue(body.startsWith("[") && body.contains("\"event\":\"boot\"") && body.contains("logSessionId"));
    }

    @Test
    public void heartbeatPostsAtItsIntervalUntilRemoved() throws Exception {
        Binder client = new Binder();
        String url = collector.url("/beat");
        // The sixth argument 100 starts a repeating beat, and two posts show that it repeats.
        // Calling again with 0 stops it: the count is taken after 400 ms, then must not grow over
        // 500 ms.
        bi.postBeatBi(client, url, 1, 0, 0, 100, "{\"beat\":1}");
        waitFor(postsAt("/beat", 2));
        assertTrue(collector.posts("/beat").get(0).body.contains("logSessionId"));
        bi.postBeatBi(client, url, 1, 0, 0, 0, "{\"beat\":1}");
        settle(400);
        int count = collector.posts("/beat").size();
        settle(500);
        assertEquals(count, collector.posts("/beat").size());
    }

    @Test
    public void heartbeatsOfAClientStopWhenItDies() throws Exception {
        // The same client registers two beats on two URLs. Calling the recipient the service
        // linked imitates the client dying, and both beats must stop.
        DyingClient client = new DyingClient();
        bi.postBeatBi(client, collector.url("/beat-a"), 1, 0, 0, 100, "{\"beat\":\"a\"}");
        bi.postBeatBi(client, collector.url("/beat-b"), 1, 0, 0, 100, "{\"beat\":\"b\"}");
        waitFor(postsAt("/beat-a", 2));
        waitFor(postsAt("/beat-b", 2));
        client.recipient.binderDied();
        settle(400);
        int a = collector.posts("/beat-a").size();
        int b = collector.posts("/beat-b").size();
        settle(500);
        assertEquals(a, collector.posts("/beat-a").size());
        assertEquals(b, collector.posts("/beat-b").size());
    }

    /** The service's binder as another process sees it: no local interface, every call is a transaction. */
    static class RemoteView extends Binder {
        private final IBinder service;

        RemoteView(IBinder service) {
            this.service = service;
        }

        @Override
        public android.os.IInterface queryLocalInterface(String descriptor) {
            // Returning null here is what makes asInterface treat this binder as remote.
            return null;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Hands the parcels to the real service binder, which runs the stub's onTransact.
            return service.transact(code, data, reply, flags);
        }
    }

    /** A client binder whose death the test can bring about. */
    static class DyingClient extends Binder {
        IBinder.DeathRecipient recipient;

        @Override
        public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
            // Keeps the recipient the service links so the test can call binderDied itself.
            this.recipient = recipient;
        }

        @Override
        public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
            return true;
        }
    }

    /**
     * Uses at least, not exact, since later uploads or beats may already have added posts.
     */
    private static Callable<Boolean> postsAt(final String path, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return collector.posts(path).size() >= count;
            }
        };
    }

    private static Callable<Boolean> stored(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Uses an exact count, so a record left over or removed too early both fail.
                return LogDao.count(new QueryFilter(false, false, true, "")) == count;
            }
        };
    }

    /**
     * A paused Robolectric main looper only runs posted work when idled, so each round drains it
     * before checking. It fails with an AssertionError after 10 s.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /**
     * Runs the looper for a fixed time with no condition; tests use it to show that something does
     * not happen.
     */
    private static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Sets the named private static field to null by reflection.
     */
    private static void reset(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
