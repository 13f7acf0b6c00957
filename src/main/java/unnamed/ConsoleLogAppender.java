/*
 * Writes a report's target URL, a CRLF and the report content to the debug log; get() calls log(),
 * which always returns null.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.bi.server.BIManager;

/**
 * 调试输出到Console
 */
public class ConsoleLogAppender implements Supplier {
  private static final String TAG = "ConsoleAppender";
  private BiRecords.ReportInfo config;

  @Override
  public Object get() {
    return log();
  }

  public ConsoleLogAppender(BiRecords.ReportInfo config) {
    this.config = config;
  }

  public Void log() {
    LogSignConfig logSignConfig = BIManager.getInstance().getConfig();
    // Test mode uses the configured test URL; otherwise the report's own url is used, falling back
    // to the secondary URL when it is null or empty.
    Log.d(TAG, (logSignConfig.isTestMode() ? logSignConfig.getTestUrl() : TextUtils.isEmpty(this.config.url) ? logSignConfig.getSecondaryUrl() : this.config.url) + "\r\n" + this.config.content);
    return null;
  }
}
