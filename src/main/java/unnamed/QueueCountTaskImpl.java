/*
 * Assembles one upload batch from stored log records, but only when the device is online. A
 * SCHEDULE message sends every pending record. A COUNT message sends only once at least maxRetry
 * records are waiting, and then exactly the first maxRetry of them. The batch's first record
 * becomes the result: it receives the ids of all batch records and a body merged from their
 * contents. false stops the chain when offline, when there is nothing to send, or when a record's
 * JSON cannot be parsed.
 */
package unnamed;

import android.util.Log;

import com.bi.server.BIManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BiRecords.ReportInfo;

/**
 * 轮询+信息查询
 */
public class QueueCountTaskImpl implements Task {
    static final String TAG = "QueueCountTask";

    private QueueMessage params;
    private ReportInfo report;
    
    @Override
    public <T> void setParams (T obj) {
        this.params = (QueueMessage) obj;
    }
    
    @Override
    public <T> T getResult () {
        return (T) report;
    }

    @Override
    public boolean execute () {
        // 检查网络状态
        boolean ret = NetworkUtil.isNetworkConnected(BIManager.getInstance ().getContext ());
        // Offline: nothing is queried and the chain stops here.
        if (!ret) return false;

        LogSignConfig config = BIManager.getInstance ().getConfig ();
        int maxRetry = config.getMaxRetry ();

        // SQL过滤参数
        QueryFilter query = new QueryFilter (true, false, false,"");
        List<ReportInfo> reports = LogDao.query (query);
        List<ReportInfo> batch = null;
        switch (params.type) {
            case SCHEDULE:
                if (reports != null && reports.size () != 0) {
                    batch = reports;
                } else
                    return false;
                break;
            case COUNT:
                if (reports != null && reports.size () >= maxRetry) {
                    // Example: with maxRetry 10 and 25 pending records, the first 10 are sent;
                    // with 9 pending, nothing is sent.
                    batch = reports.subList (0, maxRetry); // 超过maxRetry，上传maxRetry条数据
                } else {
                    return false;
                }
                break;
            default:
                break;

        }

        Log.v (TAG, "message type: " + params.type + " count: " + reports.size ());

        // The first record doubles as the envelope: its fields, such as logType and appenderType,
        // decide how the whole batch is sent.
        report = batch.get (0);
        
        try {
            JSONArray array = new JSONArray ();
            // 只删除本批上传的记录
            List<String> ids = new ArrayList<String> ();
            for(ReportInfo r : batch){
                ids.add(String.valueOf(r.id));
            }
            report.ids = ids;
            // Only the first record's logType selects the format for every record in the batch.
            switch (BiLog.LogType.fromValue(report.logType)) {
                case BISDK_2:
                    // The first record's full JSON is kept, and its logs field is replaced by an
                    // array of every record's logs object.
                    JSONObject obj = new JSONObject (report.content);
                    for(ReportInfo r : batch){
                        array.put(new JSONObject(r.content).getJSONObject("logs"));
                    }
                    
                    obj.put("logs", array);
                    
                    report.body = obj.toString();
                    break;
                case BISDK_DEF:
                	// The body is a bare JSON array of each record's full content.
                	for(ReportInfo r : batch){
                		array.put(new JSONObject(r.content));
                    }
                	report.body = array.toString();
                    break;
                default:
                    // Other types leave body unchanged.
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace ();
            Log.e (TAG, e.getMessage ());
            return false;
        }
        return true;
    }

}
