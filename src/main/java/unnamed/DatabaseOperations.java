/*
 * Contract for a handler that performs insert, update, delete or query for one key, given the open
 * helper from which it reaches the database.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

public interface DatabaseOperations {

    boolean insert(SQLiteOpenHelper helper, String key, Object value);

    boolean update(SQLiteOpenHelper helper, String key, Object value);

    boolean delete(SQLiteOpenHelper helper, String key, Object value);

    Object query(SQLiteOpenHelper helper, String key, Object value);

}
