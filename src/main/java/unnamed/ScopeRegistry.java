package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * ScopeRegistry: Manages ViewHost handlers per scope.
 */
public class ScopeRegistry {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ScopeRegistry instance;

    // Handlers for different domains
    private Map<Scope, ViewHost> handlers = new HashMap<>();

    private ScopeRegistry() {
    }

    public static ScopeRegistry getInstance() {
        if (instance == null) {
            instance = new ScopeRegistry();
        }
        return instance;
    }

    /**
     * Register a handler for the domain scope
     *
     * @param handler ViewHost implementation for the domain
     */
    public ViewHost registerDomainHandler(ViewHost handler) {
        // The handler is wrapped, so getHandler later returns this DelegatingViewHost, not the
        // argument. A second registration replaces the earlier one for DOMAIN.
        DelegatingViewHost delegate = new DelegatingViewHost(handler);
        handlers.put(Scope.DOMAIN, delegate);
        return delegate;
    }

    /**
     * @param handler ViewHost implementation for the application
     */
    public ViewHost registerApplicationHandler(ViewHost handler) {
        // Same as the domain case, under APPLICATION: wrapped, returned, and replacing any earlier
        // handler.
        DelegatingViewHost delegate = new DelegatingViewHost(handler);
        handlers.put(Scope.APPLICATION, delegate);
        return delegate;
    }

    /**
     * Get handler for a specific scope
     *
     * @return ViewHost implementation for the scope, or null if not found
     */
    public ViewHost getHandler(Scope domain) {
        // Returns null when nothing is registered for the scope, including after removeHandler or
        // clear.
        return handlers.get(domain) != null ? handlers.get(domain) : null;
    }

    /**
     * Unregister handler for a specific scope
     *
     * @param domain scope to remove
     */
    public void removeHandler(Scope domain) {
        // Removing a scope that has no handler leaves the map unchanged.
        handlers.remove(domain);
    }


    /**
     * Clear all registered handlers
     */
    public void clear() {
        handlers.clear();
    }

    public enum Scope {
        DOMAIN,
        APPLICATION
    }
}
