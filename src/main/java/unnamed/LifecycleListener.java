/*
 * Callback contract with one start and one stop notification.
 */
package unnamed;

public interface LifecycleListener {

    public void onStart();

    public void onStop();
}
