package unnamed;

/**
 * ViewHost: lifecycle and listener callbacks of a view host.
 */
public interface ViewHost {

    // --- Hierarchy ---
    void onAttach();
    void onDetach();

    /**
     * onAttach/onDetach, onShow/onHide and onStart/onStop are declared as opposite pairs.
     */
    void onShow();
    void onHide();

    // --- Events / Callback System ---
    void addListener(ViewListenerAdapter listener);
    /**
     * Expects the same instance that was passed to addListener.
     */
    void removeListener(ViewListenerAdapter listener);

    void onStart();
    void onStop();
}
