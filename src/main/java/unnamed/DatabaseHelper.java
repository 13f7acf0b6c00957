/*
 * An SQLite open helper that routes value operations to handlers registered under a path + "_" +
 * type key, and forwards schema creation and upgrade to an optional callback. The four value
 * methods look up the handler with the same key rule as registerHandler and pass this helper to
 * it, so the handler opens the database itself. With no matching handler they return null or
 * false. A SchemaCallback must be set before the database is first opened if onCreate or onUpgrade
 * is to reach it.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SqliteDataBase helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "moretv_database";

    private static final String TAG = "SqliteHelper";

    /**
     * Dropped once onCreate has delivered to it, so a later onUpgrade on this helper reaches a
     * callback only if setSchemaCallback is called again.
     */
    private SchemaCallback callback;

    private static DatabaseHelper instance = null;

    /**
     * Keys are path + "_" + type, so pairs whose underscores line up share a key: "a_b" with "c"
     * and "a" with "b_c" both give "a_b_c".
     */
    private Map<String, DatabaseOperations> handlers = new HashMap<>();

    public DatabaseHelper(Context context, String path, SQLiteDatabase.CursorFactory factory, int version){
        super(context, path, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version){
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context){
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if(callback != null){
            callback.onCreate(db);
            callback = null;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the stored version is lower than the version given to the constructor.
        if(callback != null){
            callback.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Returns the handler's result, or null when path or type is empty or no handler is registered
     * for that pair.
     */
    public Object queryValue(String path, String type, Object where){
        DatabaseOperations handler = getHandler(path, type);
        if(handler != null){
            return handler.query(this, type, where);
        }
        return null;
    }

    public boolean insertValue(String path, String type, Object obj){
        DatabaseOperations handler = getHandler(path, type);
        if(handler != null){
            return handler.insert(this, type, obj);
        }
        return false;
    }

    public boolean deleteValue(String path, String type, Object where){

        DatabaseOperations handler = getHandler(path, type);
        if(handler != null){
            return handler.delete(this, type, where);
        }
        return false;
    }

    public boolean updateValue(String path, String type, Object obj){

        DatabaseOperations handler = getHandler(path, type);
        if(handler != null){
            return handler.update(this, type, obj);
        }
        return false;
    }

    /**
     * Synchronized so concurrent callers don't overlap while the helper opens or creates the
     * database. Once it is open, the helper returns its cached writable connection.
     */
    public synchronized SQLiteDatabase getDatabase(){
        return getWritableDatabase();
    }

    /**
     * Gets the writable database first, so on an unopened helper this opens the database and then
     * closes it.
     */
    public synchronized void closeDatabase(){
        SQLiteDatabase db = getDatabase();
        db.close();
    }

    /**
     * Returns false and stores nothing if path or type is empty or the handler is null. A second
     * registration for the same pair replaces the first.
     */
    public boolean registerHandler(String path, String type, DatabaseOperations handler){
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(type) || handler == null){
            return false;
        }

        handlers.put(path+"_"+type, handler);

        return true;
    }

    public boolean hasHandler(String path, String type){
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(type)){
            return false;
        }

        return handlers.containsKey(path+"_"+type);
    }

    private DatabaseOperations getHandler(String path, String type){
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(type)){
            return null;
        }

        return handlers.get(path+"_"+type);
    }

    public void unregisterHandler(String path, String type){
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(type)){
            return;
        }

        handlers.remove(path+"_"+type);
    }

    public interface SchemaCallback{

        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public void setSchemaCallback(SchemaCallback callback){
        this.callback = callback;
    }
}
