package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;

/**
 * Only put, dispatch and respond declare JSONException, so callers of those three must handle it.
 */
public interface PlayerBridge {

    void release();

    void init(Context context, BridgeCallback callback);

    void invoke(String s);

    void put(String s, String s1) throws JSONException;

    void send(String s, String s1, String s2);

    void putAll(Map<String, String> map);

    void dispatch(BridgeMessage message) throws JSONException;

    void update(boolean b, boolean b1, String s, String s1);

    String get(String s);

    void post(String s, String s1);

    void respond(BridgeMessage message) throws JSONException;
}
