/*
 * Builds a JSON log packet from a caller's logs and base-info JSON strings and passes it to the
 * BIManager singleton. It can send plainly, or along with a binder and start time. Both public
 * methods share buildPayload, which stamps wall-clock and uptime into the logs object. If either
 * input fails to parse, it falls back to an empty packet.
 */
package unnamed;

import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

import com.bi.server.BIManager;

public class BiLogger2 {

    /**
     * Log tag for the verbose echo of each raw logs string in buildPayload.
     */
    static final String TAG = "BIAdapter";

    private BiLogger2() {
    }

    public static void logEvent(String logs, String baseInfo) {
        String req = buildPayload(logs, baseInfo);
        BIManager.getInstance().postBi("", 1,
                0, 2, req);
    }

    public static void logEventWithBinder(IBinder binder, long startTime, String logs, String baseInfo) {
        String req = buildPayload(logs, baseInfo);
        BIManager.getInstance().postBeatBi(binder, "", 6,
                0, 2, startTime, req);
    }

    private static String buildPayload(String logs, String baseInfo) {
        Log.v(TAG, logs);
        String packet = "";
        try {
            JSONObject jsonLog = new JSONObject();

            // The caller's logs object is parsed and then extended, so any happenTime or sysUpTime
            // key already in it is overwritten by the current times.
            JSONObject jsonLogs = new JSONObject(logs);
            jsonLogs.put("happenTime", String.valueOf(System.currentTimeMillis()));
            jsonLogs.put("sysUpTime", String.valueOf(SystemClock.uptimeMillis()));

            jsonLog.put("logs", jsonLogs);
            jsonLog.put("baseInfo", new JSONObject(baseInfo));
            jsonLog.put("logFormatVersion", "03");
            packet = jsonLog.toString();
        } catch (Exception e) {
            e.printStackTrace();
            packet = "";
        }
        return packet;
    }

}
