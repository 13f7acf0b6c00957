/*
 * Adapts the PlayerBridge calls to static BIFacade operations. initialize must run first: it
 * stores the ProviderConfig and creates the Binder that the other methods read, then pushes the
 * playback options. The three posting methods build a JSON body through the private payload
 * builders and pass it along with the configured app id and SDK version. Those builders also cache
 * the latest non-empty base info on the shared config, which is why the posting methods are
 * synchronized.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bi.server.BIFacade;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcProvider implements PlayerBridge {

    static final String TAG = "RPCProvider";
    private ProviderConfig config;
    private IBinder binder;

    @Override
    public void initialize(Context context, ProviderConfig config) {
        BIFacade.init(context);
        this.config = config;
        binder = new android.os.Binder();
        try {
            // A failure here is only logged, so initialization still completes with the config and
            // binder set.
            setPlaybackOptions(this.config.primaryEnabled, this.config.secondaryEnabled, this.config.primaryValue, this.config.secondaryValue);
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public void reportEvents(Map<String, String> keyValues) {
        if (keyValues != null && !keyValues.isEmpty()) {
            // Each entry becomes an HTTP header on the facade; a null or empty map adds nothing.
            for (String key : keyValues.keySet()) {
                BIFacade.addHttpHeader(key, keyValues.get(key));
            }
        }
    }

    @Override
    public synchronized void applyConfig(BiLog message) throws JSONException {
        BIFacade.postBi(message.eventId, message.eventType, config.appId, config.sdkVersion.getValue(), sendMessage(message));
    }

    @Override
    public synchronized void putValue(String log, String baseInfo) throws JSONException {
        // Posts with an empty event id and event type 1, unlike applyConfig, which takes both from
        // the message.
        BIFacade.postBi("", 1, config.appId, config.sdkVersion.getValue(), sendMessage(log, baseInfo));
    }

    @Override
    public synchronized void saveConfig(BiLog message) throws JSONException {
        // The heartbeat post also passes the binder created in initialize and the message's beat
        // interval.
        BIFacade.postBeatBi(binder, message.eventId, message.eventType, config.appId, config.sdkVersion.getValue(), message.beatInterval, sendMessage(message));
    }

    /**
     * Builds the upload payload from the configured template, the given log and the base info.
     */
    private String sendMessage(String log, String baseInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(config.logTemplate);
        if (jsonObject.has("logs")) {
            JSONObject logs = new JSONObject(log);
            // Both stamps are stored as strings: wall-clock time, and milliseconds since boot not
            // counting deep sleep.
            logs.put("happenTime", String.valueOf(System.currentTimeMillis()));
            logs.put("sysUpTime", String.valueOf(SystemClock.uptimeMillis()));
            jsonObject.put("logs", logs);
        }

        if (jsonObject.has("baseInfo")) {
            // A non-empty base info replaces the cached one, so a later call with an empty value
            // reuses the last one given.
            if (!TextUtils.isEmpty(baseInfo)) {
                config.baseInfo = baseInfo;
                jsonObject.put("baseInfo", new JSONObject(config.baseInfo));
            } else {
                jsonObject.put("baseInfo", new JSONObject(TextUtils.isEmpty(config.baseInfo) ? "" : config.baseInfo));
            }
        }

        return jsonObject.toString();
    }


    /**
     * Builds the upload payload for the given log according to the configured SDK version.
     */
    private String sendMessage(BiLog log) throws JSONException {
        String msg = "";
        // BISDK_DEF sends the logs JSON unchanged, BISDK_2 wraps it in the template, and any other
        // version yields an empty string.
        switch (config.sdkVersion) {
            case BISDK_DEF:
                msg = log.logs.toString();
                break;
            case BISDK_2:
                JSONObject jsonObject = new JSONObject(config.logTemplate);
                if (jsonObject.has("logs")) {
                    // These puts modify the caller's log.logs object in place before it is
                    // embedded in the template.
                    log.logs.put("happenTime", String.valueOf(System.currentTimeMillis()));
                    log.logs.put("sysUpTime", String.valueOf(SystemClock.uptimeMillis()));
                    jsonObject.put("logs", log.logs);
                }

                if (jsonObject.has("baseInfo")) {
                    if (!TextUtils.isEmpty(log.baseInfo)) {
                        config.baseInfo = log.baseInfo;
                        jsonObject.put("baseInfo", new JSONObject(config.baseInfo));
                    } else {
                        jsonObject.put("baseInfo", new JSONObject(TextUtils.isEmpty(config.baseInfo) ? "" : config.baseInfo));
                    }
                }

                msg = jsonObject.toString();
                break;
            default:
                break;
        }
        return msg;
    }

    @Override
    public void reportEvent(String category, String key, String value) {
        BIFacade.putExtend(category, key, value);
    }

    @Override
    public void saveValue(String key, String value) {
        BIFacade.removeField(key, value);
    }

    @Override
    public void sendMessage(String key) {
        BIFacade.deleteKey(key);
    }

    @Override
    public void start() {
        BIFacade.clearAll();
    }

    @Override
    public String getValue(String key) {
        return BIFacade.getExtend(key);
    }

    @Override
    public void setPlaybackOptions(boolean enable, boolean enable1, String dateString, String message) {
        BIFacade.updateConfig(enable, enable1, dateString, message);
    }
}
