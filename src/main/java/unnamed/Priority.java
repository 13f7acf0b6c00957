/*
 * Upload priorities and the integer stored in ReportInfo.priority; IMMEDIATELY is 0.
 */
package unnamed;

/**
 * BI 上传优先级
 */
public enum Priority {
    IMMEDIATELY(0);

    private int value;

    Priority(int value) {
        this.value = value;
    }

    public static int toValue(Priority priority) {
        return priority.value;
    }
}
