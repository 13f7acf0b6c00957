/*
 * Static access through StorageManager to the bi table and the bi_config table of helios_bi.db.
 * The QueryFilter flags tell the storage which operation to run, so query and count make the same
 * call and differ only in how the result is cast.
 */
package unnamed;

import java.util.List;

/**
 * bi 表 (及 bi_config 配置值) 的存取
 */
public class LogDao {
    static final String DB_NAME = "helios_bi.db";

    public static boolean insert(BiRecords.ReportInfo report) {
        return StorageManager.getInstance().putValue(DB_NAME, "bi", report, StorageManager.TYPE_DATABASE);
    }

    public static boolean delete(QueryFilter query) {
        return StorageManager.getInstance().deleteValue(DB_NAME, "bi", query, StorageManager.TYPE_DATABASE);
    }

    public static List<BiRecords.ReportInfo> query(QueryFilter query) {
        // Unchecked cast: the storage must return a list of ReportInfo for a query filter.
        return (List<BiRecords.ReportInfo>) StorageManager.getInstance().getValue(DB_NAME, "bi", query, StorageManager.TYPE_DATABASE);
    }

    public static int count(QueryFilter query) {
        Object count = StorageManager.getInstance().getValue(DB_NAME, "bi", query, StorageManager.TYPE_DATABASE);
        // A null result counts as 0; any other result must be an Integer, or the cast throws.
        return count == null ? 0 : (Integer) count;
    }

    public static String getValue(String key) {
        return (String) StorageManager.getInstance().getValue(DB_NAME, "bi_config", key, StorageManager.TYPE_DATABASE);
    }
}
