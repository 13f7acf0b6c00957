/*
 * Holds a fixed integer id for the raw stackblur resource.
 */
package unnamed;

public final class ResourceIds {

    public static final class RawResourceIds {
        public final static int stackblur = 2131034112;
    }
}
