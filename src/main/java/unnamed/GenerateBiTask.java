/*
 * Builds the final log string for one entry, then either forwards it to another process or saves
 * it locally. setParams must supply a GenerateBiParams before execute. buildBi parses the content
 * as JSON and stamps the session id and count where the log type expects them. For BISDK_2 entries
 * it may also raise the priority and attach stored baseInfo. Remote entries go through
 * BeatBiManager with the caller's binder, and local ones through LogStore. getResult returns null,
 * and execute returns true even when the remote call fails.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateBiTask implements Task {
    static final String TAG = "GenerateBiTask";
    GenerateBiParams params;
    
    @Override
    public <T> void setParams (T obj) {
        this.params = (GenerateBiParams) obj;
    }

    @Override
    public <T> T getResult () {
        return null;
    }

    /**
     * 构建BI字串；多进程时交给远程处理，否则存入数据库
     */
    @Override
    public boolean execute () {
        // 先去构建bi字串
        String content = buildBi(params.content, params.sessionId, params.count, params.logType);

        // buildBi must run before this branch because, on the local path, it may raise
        // params.priority, which LogStore.save then receives.
        if (params.remote) {
            // 多进程时交给远程同步
            try {
                // A RemoteException is logged and swallowed; the entry is not saved locally
                // instead.
                com.bi.server.BeatBiManager.getInstance().updateBeat(params.binder, params.appKey,params.priority, params.channel, params.logType, params.timestamp, content);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e("GenerateBiTask", String.valueOf(e.getMessage()), e);
            }
        } else {
            // 存储到数据库
            LogStore.save(params.appKey, params.priority, params.channel, params.logType, content);

        }
        
        return true;
    }

    /**
     * 如果要进来的头部标识有指定的头部标识的话，那么把优先级改为立刻执行
     */
    private void applyImmediateFlag(JSONObject json){
        // Skips the scan when the entry is already immediate. For example, if the config maps
        // header "k" to a list holding "x" and the logs object has k = "x", priority becomes
        // IMMEDIATELY and the loop stops at that first match.
        if(params.priority != Priority.toValue(Priority.IMMEDIATELY)){
            LogSignConfig config = com.bi.server.BIManager.getInstance().getConfig ();
            for(String name : config.getHeaders ().keySet ()){
                // Unchecked cast: each configured header value is expected to be a List of
                // strings.
                List<String> values = (List<String>) config.getHeaders ().get(name);
                if(json.has(name)){
                    String v = json.optString (name);
                    // Empty values never match, even when the configured list contains an empty
                    // string.
                    if(!TextUtils.isEmpty(v) && values.contains(v)){
                        params.priority = Priority.toValue(Priority.IMMEDIATELY);
                        break;
                    }
                }
            }
        }
    }
    

    
    
    // 构建content，测试模式下打印到设备
    private String buildBi(String content, String sessionId, int count, int logType) {
        BiLog.LogType type = BiLog.LogType.fromValue(logType);
        
        LogSignConfig config = com.bi.server.BIManager.getInstance().getConfig ();
        String biString = content;
        try {
            // Content that is not valid JSON, or a BISDK_2 entry without a logs object, throws,
            // and biString then stays the raw content.
            JSONObject json = new JSONObject (content);
            switch (type) {
                // Older types carry session id and count at the top level, while BISDK_2 puts them
                // inside logs.
                case BISDK_1:
                case BISDK_DEF:
                    json.put ("logSessionId", sessionId);
                    json.put ("logCount", count);
                    break;
                case BISDK_2:
                    JSONObject logs = json.getJSONObject ("logs");
                    // Only local entries get the immediate-flag check; remote ones keep the
                    // priority they arrived with.
                    if(!params.remote)
                        applyImmediateFlag(logs);
                    logs.put ("logSessionId", sessionId);
                    logs.put ("logCount", count);
                    // 添加baseInfo
                    if(!TextUtils.isEmpty(LogDao.getValue("baseInfo"))) {
                    	// The stored baseInfo must itself be a JSON object, or the whole build
                    	// falls back to the raw content.
                    	JSONObject baseInfo = new JSONObject(LogDao.getValue("baseInfo"));
                    	json.put("baseInfo", baseInfo);
                    }
                    json.put("logs", logs);
                    
                    break;
                default:
                    break;
            }
            biString = json.toString ();
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        if(config.isTestMode ()){
            Log.v("GenerateBiTask", "print bi: "+ biString);
        }
        // 用于上传和存储
        return biString;
    }
    
    /**
     * 控制参数
     */
    public static class GenerateBiParams {
        public String sessionId;
        public int count;
        public String appKey;
        public int priority;
        public int channel;
        public int logType;
        public String content;
        public boolean remote; // 是否多进程回来
        /**
         * Used only on the remote path.
         */
        public IBinder binder;
        /**
         * Used only on the remote path; local saves do not pass it.
         */
        public long timestamp;

        /**
         * The timestamp argument comes before binder here, while the fields list them in the
         * opposite order.
         */
        public GenerateBiParams(String sessionId, int count, String appKey, int priority, int channel, int logType,
                String content, boolean remote, long timestamp, IBinder binder) {
            this.sessionId = sessionId;
            this.count = count;
            this.appKey = appKey;
            this.priority = priority;
            this.channel = channel;
            this.logType = logType;
            this.content = content;
            this.remote = remote;
            this.binder = binder;
            this.timestamp = timestamp;
        }
    }
}
