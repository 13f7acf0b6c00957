/*
 * Fetches logging settings from the server once, sixty seconds after scheduleConfigFetch is
 * called, and pushes them into BIManager's config. The timer task hands a callback to
 * ConfigManager.load; the callback passes the result's biLogPattern JSON to applyConfig, or falls
 * back to the DefaultConfig values when the result or that key is null. applyConfig turns the JSON
 * into a maximum count, an interval in milliseconds and a map of logType and eventId lists. It
 * then calls applyStrategy, which writes all three into BIManager's config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bi.server.BIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取服务端配置、管理列表
 */
public class BiConfigManager {

    static final String TAG = "BIConfigManager";
    public static final String LOG_TYPE_KEY ="logType";
    public static final String EVENT_ID_KEY ="eventId";
    private static volatile BiConfigManager instance;

    private BiConfigManager(){}

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock keep
     * two threads from each building an instance.
     */
    public static BiConfigManager getInstance() {
        if(instance == null){
            synchronized (BiConfigManager.class){
                if(instance == null){
                    instance = new BiConfigManager();
                }
            }
        }
        return instance;
    }

    public void scheduleConfigFetch(final Context context){
        // Nothing is scheduled while logging is disabled, so the server settings are never fetched
        // in that case.
        if(!BIManager.getInstance().getConfig().isLogEnabled()){
            return;
        }

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first stops the Timer, so its thread takes no further tasks once this
                // single delayed run starts; each call creates a new Timer.
                timer.cancel();
                ConfigManager cm = new ConfigManager();
                cm.load(context, new Callback<HashMap<String, Object>>() {
                    @Override
                    public void onResult(HashMap<String, Object> result) {
                        Log.v(TAG,"BI request the config from the server on result");

                        // A biLogPattern that is present but unparseable goes to applyConfig and
                        // leaves the settings unchanged; the defaults are applied only when the
                        // result or key is null.
                        if(result != null && result.get("biLogPattern") != null){
                            String biLogPattern = (String) result.get("biLogPattern");
                            Log.v(TAG,"BI config: " + biLogPattern);
                            applyConfig(biLogPattern);
                        }else{
                            DefaultConfig config = new DefaultConfig();
                            applyStrategy(config.maxCount,config.intervalMs,config.logFilters);
                        }
                    }
                });
            }
        },60*1000);

    }


    private void applyConfig(String config) {

        // A null or empty string, JSON that fails to parse, or a config without
        // biStrategy.logImmediately.logType leaves the current settings unchanged.
        if(!TextUtils.isEmpty(config)){
            try {
                JSONObject configObj = new JSONObject(config);
                JSONObject strategyObj = configObj.getJSONObject("biStrategy");
                // optInt yields 0 when a key is absent; logSchedule is in minutes and becomes
                // milliseconds below, e.g. 5 becomes 5*60*1000 = 300000.
                int logSchedule = strategyObj.optInt("logSchedule");
                int logMaxCount = strategyObj.optInt("logMaxCount");

                JSONObject filsters = strategyObj.getJSONObject("logImmediately");
                // logType is required, because getJSONArray throws and aborts the whole config,
                // while eventId below is optional and becomes an empty list.
                JSONArray logTypes = filsters.getJSONArray(LOG_TYPE_KEY);
                List<String> logTypeFilters = new ArrayList<>();
                for(int i =0;i<logTypes.length();i++){
                    logTypeFilters.add(logTypes.getString(i));
                }

                JSONArray eventIds = filsters.optJSONArray(EVENT_ID_KEY);
                List<String> eventIdFilters = new ArrayList<>();
                for(int i =0;eventIds != null && i<eventIds.length();i++){
                    eventIdFilters.add(eventIds.getString(i));
                }

                Map<String,List<String>> filters = new HashMap<>();
                filters.put(LOG_TYPE_KEY,logTypeFilters);
                filters.put(EVENT_ID_KEY,eventIdFilters);
                applyStrategy(logMaxCount,logSchedule*60*1000,filters);
            }catch(JSONException e){
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getMessage()), e);
            }
        }
    }

    /**
     * The interval arrives here already in milliseconds, despite the parameter name; the filter
     * map is stored through setHeaders.
     */
    private void applyStrategy(int logMaxCount, int logSchedule, Map<String,List<String>> filters) {
        BIManager.getInstance().getConfig().setMaxRetry(logMaxCount);
        BIManager.getInstance().getConfig().setRetryInterval(logSchedule);
        BIManager.getInstance().getConfig().setHeaders(filters);


    }

    /**
     * Fallback settings: 10 for the count, 5*60*1000 = 300000 ms for the interval, an empty
     * logType list and six eventId entries.
     */
    static class DefaultConfig{
        Map<String,List<String>> logFilters = new HashMap<>();
        int maxCount = 10;
        int intervalMs = 5*60*1000;
        public DefaultConfig(){

            List<String> logTypeFilters = new ArrayList<>();
            logFilters.put(LOG_TYPE_KEY,logTypeFilters);

            List<String> eventIdFilters = new ArrayList<>();
            eventIdFilters.add("ad-channelhome-impression");
            eventIdFilters.add("ad-channelhome-click");
            eventIdFilters.add("adImpression");
            eventIdFilters.add("adClick");
            eventIdFilters.add("ad_channelhome_click");
            eventIdFilters.add("ad_impression");
            logFilters.put(EVENT_ID_KEY,eventIdFilters);
        }
    }

}
