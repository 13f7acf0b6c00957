/*
 * Holds integer identifiers for string resources, grouped under StringIds.
 */
package unnamed;

public final class AppResources2 {

    public static final class StringIds {
        public static final int app_name = 2131361792;
    }

}
