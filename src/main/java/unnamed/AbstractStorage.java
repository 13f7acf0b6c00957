/*
 * Base class for the content-provider stores. It gives fixed default results for the record,
 * resolver-registration, object and clear operations, and leaves the path/type value operations
 * and resolver unregistration abstract for each subclass. StorageManager casts stores to this type
 * to reach those operations.
 */
package unnamed;

public abstract class AbstractStorage implements Storage {

    /**
     * These defaults return false or null and change no data, so a subclass has to override one
     * for it to take effect.
     */
    public boolean removeRecord(String tableName, int id) {
        return false;
    }

    public boolean registerResolver(String path, String type, ContentOperations<Object> resolver) {
        return false;
    }

    public Object getObject(String hashKey, Object obj) {
        return null;
    }

    public boolean putObject(String hashKey, Object object) {
        return false;
    }

    public boolean removeObject(String hashKey) {
        return false;
    }

    public boolean clearAll() {
        return false;
    }

    public void reset() {

    }

    public abstract boolean updateValue(String path, String type, Object obj);

    public abstract Object queryValue(String path, String type, Object where);

    public abstract boolean deleteRow(String path, String type);

    public abstract boolean deleteValue(String path, String type, Object where);

    public abstract void unregisterResolver(String path, String type);

    public abstract boolean insertValue(String path, String type, Object obj);
}
