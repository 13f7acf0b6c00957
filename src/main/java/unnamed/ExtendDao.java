/*
 * Static entry points to the helios_bi.db database through StorageManager. extend rows are passed
 * as ExtendInfo or selected by ExtendQuery, and saveBaseInfo writes to bi_config under the given
 * key. Each call returns whatever StorageManager returns.
 */
package unnamed;

import java.util.List;

/**
 * extend 表 (及 bi_config 的 baseInfo) 的存取
 */
public class ExtendDao {
    static final String DB_NAME = "helios_bi.db";

    public static boolean saveBaseInfo(String key, String json) {
        return StorageManager.getInstance().putValue(DB_NAME, "bi_config", new BiRecords.ExtendInfo(key, json), StorageManager.TYPE_DATABASE);
    }

    public static List<BiRecords.ExtendInfo> query(ExtendQuery query) {
        // The cast assumes the extend lookup returns a list of ExtendInfo.
        return (List<BiRecords.ExtendInfo>) StorageManager.getInstance().getValue(DB_NAME, "extend", query, StorageManager.TYPE_DATABASE);
    }

    public static boolean update(BiRecords.ExtendInfo info) {
        return StorageManager.getInstance().updateValue(DB_NAME, "extend", info, StorageManager.TYPE_DATABASE);
    }

    public static boolean insert(BiRecords.ExtendInfo info) {
        return StorageManager.getInstance().putValue(DB_NAME, "extend", info, StorageManager.TYPE_DATABASE);
    }

    public static boolean delete(ExtendQuery query) {
        return StorageManager.getInstance().deleteValue(DB_NAME, "extend", query, StorageManager.TYPE_DATABASE);
    }
}
