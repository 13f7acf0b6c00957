/*
 * Gives each instance its own Configuration, either a copy of the default or one made by
 * ConfigFactory.create. It reads the isMacroOn flag from that Configuration and builds the
 * MacroEngine that expand delegates to. Attributes start in a Hashtable, which rejects null keys
 * and values.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Map;

public class MacroContext {
    MacroEngine macroEngine;
    Map<String, Object> attributes = new Hashtable<>(5);

    Configuration config;

    boolean macroOn = true;

    public MacroContext() {
        config = Configuration.getDefault().copy();
        loadSettings();
    }

    public MacroContext(String s) {
        config = ConfigFactory.create(s);
        loadSettings();
    }

    private void loadSettings() {
        // The default "True" parses to true; any value other than a case-insensitive "true" turns
        // macros off.
        String isMacroOn = config.getProperty("isMacroOn", Constants.TRUE);
        try {
            macroOn = Boolean.parseBoolean(isMacroOn);
        } catch (Exception e) {
            LogHolder.LOGGER.warning("Config wrong boolean for isMacroOn(use default) >>> " + isMacroOn);
        }
        // Built last and given this, so config and macroOn are already set when the engine is
        // constructed.
        macroEngine = new MacroEngine(this);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Configuration getConfig() {
        return config;
    }

    public MacroResult expand(String key, String text) {
        return macroEngine.expand(key, text);
    }

    public boolean isMacroOn() {
        return macroOn;
    }
}
