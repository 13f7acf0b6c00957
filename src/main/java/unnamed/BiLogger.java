/*
 * Static helpers pass events to the shared BiReporter; logWithDeviceInfo first stamps the builder
 * with VERSION and device info, logs its description, then builds and reports it.
 */
package unnamed;

public class BiLogger {
    protected static final String TAG = "BILog";
    private static final int VERSION = 1;

    public static void log(BiEvent event) {
        Logger.debug(TAG, "");
        BiReporter.getInstance().report(event);
    }

    public static void logWithDeviceInfo(BiEvent.Builder builder) {
        builder.setVersion(VERSION);
        builder.setDeviceInfo(DeviceInfoProvider.getInstance().getDeviceInfo());
        Logger.debug(TAG, "" + builder.describe());
        BiReporter.getInstance().report(builder.build());
    }
}
