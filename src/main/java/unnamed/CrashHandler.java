/*
 * Process-wide handler for uncaught exceptions; install must be called to register it. It keeps
 * the previous default handler so that a crash first broadcasts the close action, waits 200 ms,
 * passes the exception to that handler and then ends the process.
 */
package unnamed;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public void install(){

		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		AppRestarter.closeService();
        
        // The sleep gives the close broadcast time to be handled before the previous handler and
        // closeProcess run.
        if (thread != null) {
        	
            try {
            	
                Thread.sleep(200);
            } catch (Exception e) {
            	
                e.printStackTrace();
            }
        }
        
        if (defaultHandler != null) {
        	
            defaultHandler.uncaughtException(thread, ex);
        }
        
        AppRestarter.closeProcess();
	}

}
