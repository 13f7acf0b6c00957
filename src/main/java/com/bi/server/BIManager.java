/*
 * Singleton that queues log reports, keeps per-key extension JSON in a local SQLite table and
 * holds upload settings. postBi and postBeatBi wrap their arguments, the session id and an
 * increasing sequence number into a GenerateBiTask and hand it to WorkController. The extend
 * methods read, modify and write back one ExtendInfo row whose json holds an object under the
 * primary key. The constructor starts a remote config fetch, while init must be given a context to
 * register the schema and table handlers and to start ScheduleManager.
 */
package com.bi.server;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.StorageConfig;
import unnamed.StorageManager;
import unnamed.DatabaseHelper;
import unnamed.ScheduleManager;
import unnamed.WorkController;
import unnamed.WorkItem;
import unnamed.GenerateBiTask;
import unnamed.LogSignConfig;
import unnamed.BiConfigManager;
import unnamed.BiRecords;
import unnamed.ExtendDao;
import unnamed.BiTableHandler;
import unnamed.ExtendTableHandler;
import unnamed.ConfigFetcher;
import unnamed.ExtendQuery;
import unnamed.BiConfigTableHandler;

public class BIManager {
    static final String TAG = "BIManager";
    /**
     * Upload settings shared by every caller; changed by updateConfig, addHttpHeader,
     * removeConfigItem and the fetch callback in initConfig.
     */
    private LogSignConfig settings;
    /**
     * Incremented under the instance lock in each post call, so reports in one session get
     * distinct numbers counting up from 1.
     */
    private int sequence = 0;
    private Context context;
    /**
     * A random UUID chosen once when the singleton is built and sent with every report together
     * with sequence.
     */
    private String sessionId;
    private static volatile BIManager instance = null;

    private BIManager() {
        settings = new LogSignConfig();
        sessionId = UUID.randomUUID().toString();
        sequence = 0;
        initConfig();
    }

    public static BIManager getInstance() {
        // Double-checked locking; volatile on instance makes the fully constructed object visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (BIManager.class) {
                if (instance == null) {
                    instance = new BIManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化数据库配置
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;

        // Schema version 1. onUpgrade below is empty, so raising this number would not change
        // existing tables.
        StorageConfig.StorageConfigBuilder builder = new StorageConfig.StorageConfigBuilder(context, "helios_bi.db", 1);
        StorageManager.getInstance().init(context, builder);
        // 存储已由别的配置初始化时，也登记 helios_bi.db
        StorageManager.getInstance().containsEntry("helios_bi.db", 1, StorageManager.TYPE_DATABASE);

        // Creates three tables: bi for queued reports, extend for the per-key JSON used by
        // putExtend and the related methods, and bi_config. "if not exists" makes a repeated run
        // harmless.
        StorageManager.getInstance().setCallback("helios_bi.db", new DatabaseHelper.SchemaCallback() {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // 创建数据表
                db.execSQL("Create table if not exists bi ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "url TEXT,"
                        + "strategy INTEGER, "
                        + "apiVersion INTEGER, "
                        + "appender INTEGER, "
                        + "json TEXT "

                        + ")");

                db.execSQL("Create table if not exists extend ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "extendKey TEXT,"
                        + "json TEXT "
                        + ")");


                db.execSQL("Create table if not exists bi_config ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "configKey TEXT,"
                        + "json TEXT "
                        + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });

        StorageManager.getInstance().registerHandler("helios_bi.db", "bi", new BiTableHandler());
        StorageManager.getInstance().registerHandler("helios_bi.db", "extend", new ExtendTableHandler());
        StorageManager.getInstance().registerHandler("helios_bi.db", "bi_config", new BiConfigTableHandler());

        // Started last, after the database and its table handlers are registered.
        ScheduleManager.getInstance().start();
    }

    private void initConfig() {
        // Runs from the constructor, before init, so it has no context. The callback always turns
        // debug mode on and casts data to Boolean for test mode; a null or non-Boolean result
        // would throw inside the callback.
        ConfigFetcher.fetch(settings.getConfigUrl(), new WorkItem.ResultCallback() {
            @Override
            public <T> void onResult(int resultCode, String msg, boolean combined, T data) {
                settings.setDebugMode(true);
                settings.setTestMode(((Boolean) data).booleanValue());
            }
        });
    }

    /**
     * synchronized so each sequence increment stays paired with its own parameter object when
     * several binder threads post at once. The trailing false, 0L and null mark a one-shot report
     * with no beat frequency and no client binder.
     */
    public synchronized void postBi(String url, int priority, int strategy, int output, String content) {
        Log.v(TAG, "PostBi begin.........");
        sequence++;
        GenerateBiTask task = new GenerateBiTask();
        GenerateBiTask.GenerateBiParams biParams = new GenerateBiTask.GenerateBiParams(sessionId, sequence, url,
                priority, strategy, output, content, false, 0L, null);

        WorkItem work = new WorkItem();
        work.getTasks().add(task);
        work.setData(biParams);
        WorkController.getInstance().addWork(work);
        Log.v(TAG, "PostBi end.........");
    }

    /**
     * Same as postBi, but the beat flag is true and the frequency and client binder are passed on,
     * so the task can drive a repeating report.
     */
    public synchronized void postBeatBi(IBinder binder, String url, int priority, int strategy, int output, long frequency, String content) {
        sequence++;
        GenerateBiTask task = new GenerateBiTask();
        GenerateBiTask.GenerateBiParams biParams = new GenerateBiTask.GenerateBiParams(sessionId, sequence, url,
                priority, strategy, output, content, true, frequency, binder);

        WorkItem work = new WorkItem();
        work.getTasks().add(task);
        work.setData(biParams);
        WorkController.getInstance().addWork(work);
    }

    public void putExtend(String primaryKey, String extendKey, String extendValue) {
        // The extend key "baseInfo" bypasses the per-key JSON and goes to saveBaseInfo, and
        // primaryKey is ignored on that path.
        if (!TextUtils.isEmpty(extendKey) && extendKey.equals("baseInfo")) {
            ExtendDao.saveBaseInfo(extendKey, extendValue);
        } else {
            try {
                // Only the first row returned for primaryKey is read and updated.
                List<?> extends1 = (List<?>) ExtendDao.query(new ExtendQuery(true, false, false, primaryKey));
                if (!extends1.isEmpty()) {
                    BiRecords.ExtendInfo signExtends = (BiRecords.ExtendInfo) extends1.get(0);

                    // The row json has the shape {primaryKey: {extendKey: value, ...}}.
                    // getJSONObject throws if the inner object is missing, and the outer catch
                    // only prints that.
                    JSONObject signExtendsJson = new JSONObject(signExtends.json);

                    JSONObject signExtendJson = signExtendsJson.getJSONObject(primaryKey);
                    boolean isJson = true;
                    // Checks whether extendValue parses as JSON. Either way a string is stored,
                    // and parsed values are re-serialized compactly, e.g. "{ \"a\" : 1 }" becomes
                    // "{\"a\":1}".
                    try {
                        JSONObject valueJson = new JSONObject(extendValue);
                    } catch (Exception e) {
                        isJson = false;
                    }

                    if (isJson) {
                        signExtendJson.put(extendKey, new JSONObject(extendValue).toString());
                    } else {
                        signExtendJson.put(extendKey, extendValue);
                    }

                    signExtends.json = signExtendsJson.toString();

                    ExtendDao.update(signExtends);
                } else {
                    // add new
                    JSONObject signExtends = new JSONObject();

                    // First value for this key: key "k", field "f" and value "v" give the json
                    // {"k":{"f":"v"}}.
                    JSONObject extendJson = new JSONObject();
                    extendJson.put(extendKey, extendValue);

                    signExtends.put(primaryKey, extendJson);

                    ExtendDao.insert(new BiRecords.ExtendInfo(primaryKey, signExtends.toString()));
                }

            } catch (Exception e) {
                // Parse and storage failures are printed and swallowed, so binder callers see a
                // normal return.
                e.printStackTrace();
            }
        }

    }

    /**
     * Follows putExtend's update path and does nothing when the key has no row. Removing an absent
     * field still writes the unchanged json back.
     */
    public void removeField(String primaryKey, String extendKey) {
        try {
            List<?> extends1 = (List<?>) ExtendDao.query(new ExtendQuery(true, false, false, primaryKey));
            if (!extends1.isEmpty()) {
                BiRecords.ExtendInfo signExtends = (BiRecords.ExtendInfo) extends1.get(0);

                JSONObject signExtendsJson = new JSONObject(signExtends.json);

                JSONObject signExtendJson = signExtendsJson.getJSONObject(primaryKey);

                signExtendJson.remove(extendKey);

                signExtends.json = signExtendsJson.toString();

                ExtendDao.update(signExtends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole row for the key, not a single field.
     */
    public void deleteKey(String primaryKey) {
        ExtendDao.delete(new ExtendQuery(false, true, false, primaryKey));
    }

    /**
     * Returns the inner object for the key as a compact JSON string, or "" when there is no row or
     * parsing fails.
     */
    public String getExtend(String primaryKey) {
        try {
            List<?> extends1 = (List<?>) ExtendDao.query(new ExtendQuery(true, false, false, primaryKey));
            if (!extends1.isEmpty()) {
                BiRecords.ExtendInfo signExtends = (BiRecords.ExtendInfo) extends1.get(0);
                JSONObject extendsJson = new JSONObject(signExtends.json);
                return extendsJson.getJSONObject(primaryKey).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void clearAll() {
        ExtendDao.delete(new ExtendQuery(false, true, false, ""));
    }

    public LogSignConfig getConfig() {
        return settings;
    }

    public void addHttpHeader(String key, String value) {
        getConfig().getExtraParams().put(key, value);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Non-empty URLs overwrite the secondary and test URLs, and null or empty ones keep the
     * current values. logDebug sets upload enabled and testMode sets log enabled. A true testMode
     * schedules a config fetch with the stored context, which stays null until init has run.
     */
    public void updateConfig(boolean logDebug, boolean testMode, String longUrl, String shortUrl) {
        if (!TextUtils.isEmpty(longUrl)) {
            settings.setSecondaryUrl(longUrl);
        }

        if (!TextUtils.isEmpty(shortUrl)) {
            settings.setTestUrl(shortUrl);
        }
        settings.setUploadEnabled(logDebug);
        settings.setLogEnabled(testMode);

        if (testMode) {
            BiConfigManager.getInstance().scheduleConfigFetch(context);
        }
    }
}
