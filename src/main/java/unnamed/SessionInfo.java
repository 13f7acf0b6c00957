package unnamed;

/**
 * The current BI session as the upload conditions read it: its start time in milliseconds.
 */
public class SessionInfo {

    public long startTime;
}
