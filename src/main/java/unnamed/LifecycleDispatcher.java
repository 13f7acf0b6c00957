package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners when a host activity comes to the front (onStart) and leaves it
 * (onStop); EagleBaseActivity forwards its onResume and onPause here.
 */
public class LifecycleDispatcher {

    private static final LifecycleDispatcher instance = new LifecycleDispatcher();

    private final List<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    private LifecycleDispatcher() {
    }

    public static LifecycleDispatcher getInstance() {
        return instance;
    }

    public synchronized void register(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onResume() {
        for (LifecycleListener listener : snapshot()) {
            listener.onStart();
        }
    }

    public void onPause() {
        for (LifecycleListener listener : snapshot()) {
            listener.onStop();
        }
    }

    private synchronized List<LifecycleListener> snapshot() {
        return new ArrayList<LifecycleListener>(listeners);
    }
}
