/*
 * Singleton that runs a repeating timer at the configured retry interval, with the first tick at
 * once. Until the config's debug flag is set, each tick fetches the remote config, and the
 * callback sets that flag along with the test-mode flag. From then on, each tick dispatches a
 * SCHEDULE message and marks flushing while the dispatch runs. start calls stop first, so calling
 * it again replaces the old timer rather than adding another.
 */
package unnamed;

import com.bi.server.BIManager;

import java.util.Timer;
import java.util.TimerTask;

public class ScheduleManager {

    private ScheduleManager () {
    }

    private static volatile ScheduleManager instance = null;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static ScheduleManager getInstance () {
        if (instance == null) {
            synchronized (ScheduleManager.class) {
                if (instance == null) instance = new ScheduleManager ();
            }
        }
        return instance;
    }

    private boolean running = false;
    /**
     * TrimTask reads this flag to skip trimming during a scheduled flush.
     */
    private boolean flushing = false;
    private Timer timer = null;
    private TimerTask timerTask = null;

    public boolean isRunning () {
        return running;
    }

    public void start () {
        // 启动定时器线程
        stop ();
        running = true;
        final LogSignConfig config = BIManager.getInstance ().getConfig ();
        // 设计一个定时器
        timer = new Timer ();
        timerTask = new TimerTask () {

            @Override
            public void run () {
            	if(!config.isDebugMode() ) {
            		ConfigFetcher.fetch(config.getConfigUrl(),new WorkItem.ResultCallback () {
						
						@Override
						public <T> void onResult(int code, String msg, boolean succeeded,
								T obj) {
							// 不管请求成功还是失败都开启debug模式
							config.setDebugMode(true);
							// The result object must be a Boolean, or this cast throws.
							Boolean istest = (Boolean)obj;
							config.setTestMode(istest);
						}
					});
            	}else{
            		// flushing is true only while the dispatch call runs on the timer thread.
            		flushing = true;
                    QueueMessage message = new QueueMessage ();
                    message.type = QueueMessage.MessageType.SCHEDULE;
                    MessageDispatcher appender = MessageDispatcher.getInstance ();
                    appender.dispatch (message);
                    flushing = false;
            	}
            }

        };
        // A delay of 0 fires the first tick immediately; the period comes from config.
        timer.schedule (timerTask, 0, config.getRetryInterval ());
    }
    
    public boolean isFlushing(){
        return flushing;
    }
    
    public void stop () {
        running = false;
        if (timer != null) {
            timer.cancel ();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel ();
            timerTask = null;
        }
    }
}
