/*
 * Holds configuration key names as string constants, grouped under the nested Keys class.
 */
package unnamed;

public class ConfigConstants {

    public static class Keys {
        public static final String settingConf = "settingconf";

        public static final String sourceList = "sourceList";

        public static final String autoBuild = "autoBuild";

        public static final String voiceKfc = "voiceKFC";
    }
}
