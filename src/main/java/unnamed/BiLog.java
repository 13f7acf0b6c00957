package unnamed;

/**
 * One BI event as RpcProvider posts it (id and type, its logs, the base info and, for beat events,
 * the interval), and the BI log format versions (LogType).
 */
public class BiLog {

    public String eventId;
    public int eventType;
    public org.json.JSONObject logs;
    public String baseInfo;
    public long beatInterval;

    public enum LogType {
        BISDK_1(0),
        BISDK_DEF(1),
        BISDK_2(2);

        private int value;

        LogType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LogType fromValue(int value) {
            for (LogType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return BISDK_DEF;
        }
    }
}
