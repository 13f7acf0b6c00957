package unnamed;

/**
 * Callbacks a view hands to the ViewListenerAdapter bound to it.
 */
public class ViewCallbacks {

    /**
     * The listener a ViewListenerAdapter keeps for its view (set with setListener, dropped with
     * clearListener or release).
     */
    public interface Listener {
    }
}
