/*
 * Two-level attribute store. Context scope (1) lives in the MacroContext's attributes map and is
 * seen by anything holding the same context, while request scope (2) is a HashMap owned by this
 * object. findAttribute searches request scope before context scope. getAttribute returns null for
 * an unknown scope, whereas every setter throws IllegalArgumentException for one.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ScopedVariables {
    public static final int SCOPE_CONTEXT = 1;
    public static final int SCOPE_REQUEST = 2;

    protected MacroContext context;
    protected Map<String, Object> requestAttributes;

    public ScopedVariables() {
        this.context = new MacroContext();
        requestAttributes = new HashMap<String, Object>();
    }

    public ScopedVariables(MacroContext context) {
        // A null context is replaced by a new MacroContext built from a copy of the default
        // configuration.
        this.context = context == null ? new MacroContext() : context;
        requestAttributes = new HashMap<String, Object>();
    }

    public MacroContext getContext() {
        return context;
    }

    public Configuration getConfig() {
        return context.config;
    }

    public Object getAttribute(String key, int scope) {
        Object value;
        switch (scope) {
            case SCOPE_CONTEXT:
                value = context.attributes.get(key);
                break;
            case SCOPE_REQUEST:
                value = requestAttributes.get(key);
                break;
            default:
                value = null;
                break;
        }

        return value;
    }

    /**
     * containsKey decides, so a request key mapped to null hides the context value: request
     * "a"->null and context "a"->"x" returns null.
     */
    public Object findAttribute(String key) {
        Object value;

        if (requestAttributes.containsKey(key)) {
            value = requestAttributes.get(key);
        } else if (context.attributes.containsKey(key)) {
            value = context.attributes.get(key);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * With the default Hashtable, a null key or value throws in context scope, while request scope
     * accepts nulls.
     */
    public void setAttribute(String key, Object value, int scope) {
        switch (scope) {
            case SCOPE_CONTEXT:
                context.attributes.put(key, value);
                break;
            case SCOPE_REQUEST:
                requestAttributes.put(key, value);
                break;
            default:
                throw new IllegalArgumentException("Illegal scope value.");
        }
    }

    public void setAttributes(Map<String, Object> attributes, int scope) {
        switch (scope) {
            case SCOPE_CONTEXT:
                // Replaces the map reference instead of copying it, so later changes to the
                // caller's map show through, and here every holder of the context sees the change.
                context.attributes = attributes;
                break;
            case SCOPE_REQUEST:
                requestAttributes = attributes;
                break;
            default:
                throw new IllegalArgumentException("Illegal scope value.");
        }
    }

    /**
     * A null map throws NullPointerException from putAll in either scope.
     */
    public void putAllAttributes(Map<String, Object> m, int scope) {
        switch (scope) {
            case SCOPE_CONTEXT:
                context.attributes.putAll(m);
                break;
            case SCOPE_REQUEST:
                requestAttributes.putAll(m);
                break;
            default:
                throw new IllegalArgumentException("Illegal scope value.");
        }
    }

    public void clearAttributes(int scope) {
        switch (scope) {
            case SCOPE_CONTEXT:
                context.attributes.clear();
                break;
            case SCOPE_REQUEST:
                requestAttributes.clear();
                break;
            default:
                throw new IllegalArgumentException("Illegal scope value.");
        }
    }

}
