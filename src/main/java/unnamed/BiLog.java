package unnamed;

/**
 * BI 日志格式版本
 */
public class BiLog {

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
