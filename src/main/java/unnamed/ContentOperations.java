/*
 * Contract for an adapter that inserts, deletes, updates or queries one item of type T at a
 * content URI through a ContentResolver, and exposes path strings.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public interface ContentOperations<T> {

    String getBasePath();

    String buildPath(int type, int sortType);

    boolean insert(ContentResolver resolver, Uri uri, T t);

    boolean delete(ContentResolver resolver, Uri uri, T t);

    boolean update(ContentResolver resolver, Uri uri, T t);

    Object query(ContentResolver resolver, Uri uri, T t);
}
