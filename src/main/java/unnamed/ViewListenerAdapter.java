package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * ViewListenerAdapter
 * <p>
 * base data binding and listener adaptation for Views
 */

public abstract class ViewListenerAdapter {
    
    // --- Data binding ---

    /**
     * Bind a view to a specific data
     *
     * @param item data
     */
    public abstract <T> void bind(T item);

    /**
     * Callback triggered after data binding (for post-binding operations)
     *
     * @param data bound data
     */
    public <T> void onDataBound(T data) {
    }

    /**
     * Callback triggered when the bound data changes
     *
     * @param data changed data
     */
    public <T> void onDataChanged(T data) {
    }

    // --- View binding ---
    /**
     * Listener for View
     */
    protected ViewCallbacks.Listener listener;

    /**
     * Set listener for View
     */
    public void setListener(ViewCallbacks.Listener listener) {
        // A null argument is ignored, so a listener already set can only be dropped through
        // clearListener or release.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Clean listener for View
     */
    public void clearListener() {
        if (listener != null) {
            this.listener = null;
        }
    }

    // --- Lifecycle callbacks ---
    public void onShow() {
    }

    public void onHide() {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    /**
     * The default release only drops the listener. The lifecycle callbacks above are empty unless
     * overridden.
     */
    public void release() {
        clearListener();
    }


    // --- Key binding ---
    /**
     * Key listener; by default the event is left to the system.
     *
     * @return true if the event was handled; false to let the system handle it.
     */
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    // --- Mouse click binding ---
    /**
     * Data index [Runtime]
     */
    private int mPosition = -1;
    
    /**
     * Returns -1 until setPosition is called, so callers can tell an unplaced view from index 0.
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * The empty default lets subclasses override only the click kinds they handle.
     */
    public void onViewClick(View view) {
        // default processes nothing
    }

    /**
     * @param view long-clicked view
     */
    public void onViewLongClick(View view) {
        // default processes nothing
    }

    /**
     * @param view touched view
     */
    @Deprecated
    public void onViewTouch(View view) {
        // default processes nothing
    }
    
}
