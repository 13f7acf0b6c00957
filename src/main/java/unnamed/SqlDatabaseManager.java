/*
 * Keeps one DatabaseHelper per database name in a map and forwards table operations to the helper
 * found by name. getInstance builds the single instance on its first call and registers that first
 * name; later calls return it and ignore their arguments. removeRecord and clearRecord add a
 * helper when the name is new, while the methods that look a helper up return false or null, or do
 * nothing, for unknown names. deleteRow and removeRow work on SQLite directly: the first checks
 * sqlite_master for a table, the second empties one.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SqlDatabaseManager implements ResolverStorage {

    private static SqlDatabaseManager instance = null;

    private Context context;

    /**
     * Keyed by database name; each name maps to at most one helper, and this class never removes
     * entries.
     */
    private Map<String,DatabaseHelper> databases;


    public static SqlDatabaseManager getInstance(Context context, String name, int version) {
        if (instance == null){
            instance = new SqlDatabaseManager(context,name,version);
        }
        return instance;
    }

    private SqlDatabaseManager(Context context, String name, int version) {
        this.databases = new HashMap<String,DatabaseHelper>();
        this.context = context;
        // Registers a helper for the first name; an empty or null name creates none and leaves the
        // map empty.
        removeRecord(name, version);// 创建数据库并添加到缓存中
    }


    @Override
    public boolean removeRecord(String name, int version) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        // A known name keeps its existing helper even if version differs, and the call still
        // returns true.
        DatabaseHelper databaseHelper = databases.get(name);
        if (null == databaseHelper) {
            databaseHelper = new DatabaseHelper(context, name, version);
            databases.put(name, databaseHelper);
        }

       return true;
    }

    @Override
    public boolean registerHandler(String dbName, String tableName, DatabaseOperations operations) {
        // Unknown names return false without creating a helper.
        DatabaseHelper databaseHelper = databases.get(dbName);
        if (null != databaseHelper) {
            return databaseHelper.registerHandler(dbName, tableName, operations);
        }
        return false;
    }

    @Override
    public boolean isRegistered(String dbName, String tableName) {
        DatabaseHelper databaseHelper = databases.get(dbName);
        return null != databaseHelper && databaseHelper.hasHandler(dbName, tableName);
    }

    @Override
    public boolean deleteRow(String dbName, String tableName) {
        // 查询 sqlite_master 判断该表是否存在
        boolean ret = false;
        // Returns true only when the named table exists in that database.
        if (TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName)) {
            return false;
        }

        DatabaseHelper dbHelper = getDatabase(dbName);
        if (dbHelper == null) {
            return false;
        }
        Cursor cur = null;
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            // The table name is trimmed and bound as a parameter; any error, such as a failure to
            // open the database, is swallowed and reported as false.
            cur = dbHelper.getReadableDatabase().rawQuery(sql, new String[]{tableName.trim()});
            // count(*) always yields one row, so the result depends only on whether the count is
            // above 0.
            if (cur.moveToNext()) {
                int count = cur.getInt(0);
                if (count > 0) {
                    ret = true;
                }
            }
        } catch (Exception ex) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return ret;
    }

    @Override
    public boolean put(String key, Object data) {
       return false;
    }

    @Override
    public boolean insertValue(String dbName, String tableName, Object data) {
        DatabaseHelper dbHelper = getDatabase(dbName);
        if (dbHelper != null ){
            return dbHelper.insertValue(dbName,tableName,data);
        }
        return false;
    }

    @Override
    public boolean updateValue(String dbName, String tableName, Object data) {
        DatabaseHelper dbHelper = getDatabase(dbName);
        if (dbHelper != null ){
            return dbHelper.updateValue(dbName,tableName,data);
        }
        return false;
    }

    @Override
    public Object get(String key) {
        return null;
    }

    @Override
    public Object getOrDefault(String key, Object defValue) {
        return null;
    }

    @Override
    public Object queryValue(String dbName, String tableName, Object param) {
        DatabaseHelper dbHelper = getDatabase(dbName);
        if (dbHelper != null ){
            return dbHelper.queryValue(dbName,tableName,param);
        }
        return null;
    }

    @Override
    public boolean remove(String key) {
        return false;
    }

    @Override
    public boolean deleteValue(String dbName, String tableName, Object param) {

        DatabaseHelper dbHelper = getDatabase(dbName);
        if (dbHelper != null ){
            return  dbHelper.deleteValue(dbName,tableName,param);
        }

        return false;
    }

    @Override
    public void unregisterResolver(String name, String tableName) {
        // Empty names and unknown databases are ignored without any error.
        if (!TextUtils.isEmpty(name)) {
            DatabaseHelper databaseHelper = databases.get(name);
            if (null != databaseHelper) {
                databaseHelper.unregisterHandler(name, tableName);
            }
        }
    }

    @Override
    public void setCallback(String name, DatabaseHelper.SchemaCallback callback) {
        if (!TextUtils.isEmpty(name)) {
            DatabaseHelper databaseHelper = databases.get(name);
            if (null != databaseHelper) {
                databaseHelper.setSchemaCallback(callback);
            }
        }
    }


    @Override
    public boolean clear() {
        return false;
    }

    @Override
    public boolean removeRow(String dbName, String key) {

        boolean ret = false;
        try {
            DatabaseHelper dbHelper = getDatabase(dbName);
            if (dbHelper == null) {
                return ret;
            }

            // A null where clause deletes every row of the table named by key, leaving the table
            // itself in place.
            SQLiteDatabase database = dbHelper.getDatabase();
            int delete = database.delete(key, null, null);
            // delete returns the number of removed rows, never negative, so success means no
            // exception, even for an empty table; any exception gives false.
            if (delete >= 0) {
                ret = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void clearRecord(String name, int version) {


        // Guards the map against null; the constructor already sets it.
        if (null == databases) {
            databases = new HashMap<String,DatabaseHelper>();
        }

        String dbName = name;
        // An empty or null name is stored under a fixed default key, while the helper is still
        // constructed with the original name.
        if (TextUtils.isEmpty(name)) { // 未指定名称时使用默认缓存键
            dbName = "moretv_database";
        }
        DatabaseHelper databaseHelper = databases.get(dbName);
        if (null == databaseHelper) {
            databaseHelper = new DatabaseHelper(context, name, version);
            databases.put(dbName, databaseHelper);
        }

    }

    /**
     * Empty or null names give null without touching the map.
     */
    private DatabaseHelper getDatabase(String dbName) {
        DatabaseHelper dbHelper = null;
        if (!TextUtils.isEmpty(dbName)) {
            dbHelper = databases.get(dbName);
        }
        return dbHelper;
    }


}
