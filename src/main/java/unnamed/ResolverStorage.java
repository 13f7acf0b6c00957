/*
 * Contract for a database-backed store addressed by path and type. It accepts schema callbacks and
 * handler registrations per path, and adds value and row operations on top of the basic storage
 * contract. StorageManager checks for this type before routing database calls.
 */
package unnamed;

public interface ResolverStorage extends Storage {

    void setCallback(String path, DatabaseHelper.SchemaCallback callback);

    boolean registerHandler(String path, String type, DatabaseOperations db);

    boolean insertValue(String path, String type, Object obj);

    Object queryValue(String path, String type, Object where);

    boolean deleteValue(String path, String type, Object where);

    boolean updateValue(String path, String type, Object obj);

    void unregisterResolver(String path, String type);

    boolean removeRow(String path, String type);

    boolean removeRecord(String path, int type);

    void clearRecord(String path, int type);

    boolean deleteRow(String path, String type);
}
