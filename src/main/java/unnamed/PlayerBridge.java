package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;

/**
 * Only putValue, applyConfig and saveConfig declare JSONException, so callers of those three must handle it.
 */
public interface PlayerBridge {

    void start();

    void initialize(Context context, ProviderConfig config);

    void sendMessage(String s);

    void putValue(String s, String s1) throws JSONException;

    void reportEvent(String s, String s1, String s2);

    void reportEvents(Map<String, String> map);

    void applyConfig(BiLog message) throws JSONException;

    void setPlaybackOptions(boolean b, boolean b1, String s, String s1);

    String getValue(String s);

    void saveValue(String s, String s1);

    void saveConfig(BiLog message) throws JSONException;
}
