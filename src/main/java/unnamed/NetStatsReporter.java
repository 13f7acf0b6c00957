/*
 * Process-wide holder for one StatsListener that other code can fetch to report a URL, a method
 * and a cost. The instance is created once with double-checked locking on a volatile field, and
 * setting a listener replaces any earlier one.
 */
package unnamed;

/** 网络请求状态上报 */
public class NetStatsReporter {

    public interface StatsListener {
        void onReport(String url, int method, long cost);
    }

    private static volatile NetStatsReporter server;

    private StatsListener listener;

    private NetStatsReporter() {
    }

    public static NetStatsReporter getInstance() {
        if (server == null) {
            synchronized (NetStatsReporter.class) {
                if (server == null) {
                    server = new NetStatsReporter();
                }
            }
        }
        return server;
    }

    public void setListener(StatsListener listener) {
        this.listener = listener;
    }

    public StatsListener getListener() {
        return listener;
    }

}
