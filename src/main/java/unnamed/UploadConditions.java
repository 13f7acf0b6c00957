/*
 * Defines upload triggers as subclasses of Condition, whose check receives a connectivity flag and
 * returns whether an upload may proceed. The count, interval and daily triggers compare live state
 * held by an EventCounter or SessionInfo against a threshold. The network trigger queries the
 * device, and the always trigger returns the flag it receives. The integer type constants label
 * these triggers.
 */
package unnamed;

import android.content.Context;

/**
 * 上传条件
 *
 */
public class UploadConditions {

    public static final int TYPE_NONE = 0;
    /**
     * 对应IntervalCondition
     */
    public static final int TYPE_TIME = 1;
    /**
     * 对应CountCondition
     */
    static final int TYPE_COUNT = 2;
    /**
     * 对应DailyCondition
     */
    static final int TYPE_DAY = 3;
    /**
     * 对应AlwaysCondition
     */
    public static final int TYPE_ALWAYS = 4;
    /**
     * 对应NetworkCondition
     */
    public static final int TYPE_NETWORK = 5;
    public static final int TYPE_SIZE = 6;
    public static final int TYPE_STATE = 7;

    /**
     * 计数上传条件
     */
    public static class CountCondition extends Condition {
        private final int maxCount;
        private EventCounter counter;

        public CountCondition(EventCounter counter, int count) {
            super();
            maxCount = count;
            this.counter = counter;
        }

        @Override
        public boolean check(boolean checkConn) {
            // The comparison is strictly greater: with maxCount 100, a count of 101 is the first
            // that passes.
            return (counter.getCount() > maxCount);
        }
    }

    /**
     * 使用定时时间作为上传条件
     */
    public static class IntervalCondition extends Condition {
        private long minInterval = 10 * 1000;// in millisecond.
        private SessionInfo sessionInfo;
        private long lastTime;//in millisecond

        public IntervalCondition(SessionInfo sessionInfo, long interval) {
            super();
            this.sessionInfo = sessionInfo;
            // Intervals under ten seconds are raised to ten seconds: 3000 becomes 10000, while
            // 60000 stays 60000.
            this.lastTime = (interval < this.minInterval ? this.minInterval : interval);
        }

        @Override
        public boolean check(boolean checkConn) {
            // Elapsed time is measured from the session start rather than from a previous upload,
            // so once this passes it stays true until startTime changes.
            return (System.currentTimeMillis() - sessionInfo.startTime >= lastTime);
        }

        public long getInterval() {
            return this.lastTime;
        }
    }

    /**
     * 返回传入的网络状态
     */
    public static class AlwaysCondition extends Condition {
        @Override
        public boolean check(boolean checkConn) {
            return checkConn;
        }
    }

    public static class DailyCondition extends Condition {
        private long dayMillis = 24 * 60 * 60 * 1000; //每日上传一次
        private SessionInfo sessionInfo;

        @Override
        public boolean check(boolean checkConn) {
            return (System.currentTimeMillis() - sessionInfo.startTime >= dayMillis);
        }

        public DailyCondition(SessionInfo sessionInfo) {
            super();
            this.sessionInfo = sessionInfo;
        }
    }

    /**
     * 网络监测
     */
    public static class NetworkCondition extends Condition {
        private Context context = null;

        @Override
        public boolean check(boolean checkConn) {
            // The checkConn argument is ignored; only the current network state counts.
            return DeviceUtils.isNetworkAvailable(context);
        }

        public NetworkCondition(Context context) {
            super();
            this.context = context;
        }
    }

    public static class Condition {
        /**
         * The base condition allows an upload in every case.
         */
        public boolean check(boolean checkConn) {
            return true;
        }
    }
}
