/*
 * Memory sink whose append does nothing beyond the base class's debug-mode Logcat echo; Logger
 * creates it only when memory output is enabled.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class MemoryAppender extends LogAppender{

    public static final String TAG4 = MemoryAppender.class.getSimpleName();

    private Set<WeakReference<LogEvent>> recordedEvents;

    public MemoryAppender(LogConfig config) {
        this.config = config;
        recordedEvents = new HashSet<>();
    }

    @Override
    public synchronized void append(LogEvent event) {
        //由父类实现debugMode日志输出
        super.append(event);
    }

    @Override
    String getName() {
        return TAG4;
    }

    @Override
    void flush() {

    }


}
