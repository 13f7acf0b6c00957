package unnamed;

import android.app.Activity;

/**
 * Callback a plug-in hands an activity: attached to it, bound to its fields, released with it.
 *
 * @param <T> type of the fields it binds
 */
public abstract class ActivityDelegate<T> {

    public abstract void attach(Activity activity);

    public abstract void bind(T... fields);

    public abstract void release();
}
