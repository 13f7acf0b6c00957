/*
 * Forwards each ViewHost call, lifecycle and listener alike, unchanged to the wrapped host and
 * adds nothing of its own; ScopeRegistry stores these wrappers per scope.
 */
package unnamed;

public class DelegatingViewHost implements ViewHost {

    /**
     * Never checked for null and never reassigned here; a null delegate makes every forwarding
     * call throw NullPointerException.
     */
    private ViewHost delegate;

    public DelegatingViewHost(ViewHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onShow() {
        delegate.onShow();
    }

    @Override
    public void onHide() {
        delegate.onHide();
    }

    @Override
    public void onAttach() {
        delegate.onAttach();
    }

    @Override
    public void onDetach() {
        delegate.onDetach();
    }

    @Override
    public void addListener(ViewListenerAdapter listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(ViewListenerAdapter listener) {
        delegate.removeListener(listener);
    }
    
}
