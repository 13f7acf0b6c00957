/*
 * Sends one stored report to the outputs its appender type selects: HTTP, console, file, or
 * combinations of these. setParams must hand in a ReportInfo before execute runs. execute posts
 * over HTTP on the calling thread and prints to the console in place, while file writing (and, in
 * test mode, an upload) is handed to background AsyncTasks. When the HTTP reply has code 200 and
 * its JSON body carries status "200", the records whose ids travel with the report are deleted
 * from the log store. getResult exposes the last HTTP response.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bi.server.BIManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BiRecords.ReportInfo;

/**
 * 按输出类型分发日志
 */
public class AppenderTask implements Task {
    private static final String TAG = "AppenderTask";
    private ReportInfo params;
    private NetResponse response;
    
    @Override
    public <T> void setParams (T obj) {
        // Unchecked cast: anything other than a ReportInfo throws ClassCastException here.
        this.params = (ReportInfo) obj;
    }
    
    @Override
    public <T> T getResult () {
        // Stays null for appender types that involve no HTTP send.
        return (T) response;
    }

    @Override
    public boolean execute () {
        // With no params nothing is sent, yet execute still returns true.
        if (params != null) {
            LogSignConfig config = BIManager.getInstance().getConfig ();
            AppenderType type = AppenderType.fromValue(params.appenderType);
            // 输出到网络
            switch (type) {
	            // The three switches are independent and each type matches at most one case across
	            // them; combined types such as HTTP_FILE_CONSOLE are handled entirely in the third
	            // switch.
	            case HTTP:
	                response = sendHttp ();
	                // Plain HTTP prints to the console only in test mode, whereas HTTP_CONSOLE
	                // prints every time.
	                if (config.isTestMode()) {
	                    printConsole ();
	                }
	                break;
	            case HTTP_CONSOLE:
	                response = sendHttp ();
	                Log.v(TAG, "result: " + (response == null ? "" : response.getStatus()));
	                printConsole ();
	                break;
	            default:
	            	break;
            }

            // 输出到控制台
            switch (type) {
                case CONSOLE:
                    printConsole ();
                    break;
                default:
                    break;
            }

            // 保存到文件
            switch (type) {
            	case FILE:
                    // The write runs on an AsyncTask, so this call returns before the file is
                    // written.
                    runFileTask();
                    break;
                case FILE_CONSOLE:
                    runFileTask();
                    printConsole ();
                    break;
                case HTTP_FILE:
                    response = sendHttp ();

                    runFileTask ();
                    break;
                case HTTP_FILE_CONSOLE:
                    response = sendHttp ();

                    runFileTask ();
                    printConsole ();
                    break;
                default:
                	break;
            }
            
            // In test mode an upload task is queued on top of whatever the appender type did.
            if(config.isTestMode()){
            	runUploadTask();
            }

            // Deletion needs both transport code 200 and a JSON body whose status field is the
            // string "200"; any other outcome leaves the records in the store.
            if ((response != null) && (response.getCode() != null) && (response.getCode().getCode() == 200)){
                try {
                    JSONObject json = new JSONObject(response.getBody());
                    String status = json.optString("status");
                    if(!TextUtils.isEmpty(status) && "200".equals(status)) {
                        // The filter is built from params.ids, so only the rows carried by this
                        // report are deleted.
                        QueryFilter query = new QueryFilter(false, true, false,params.ids);
                        LogDao.delete(query);
                    } 
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                }
            }

            if(config.isTestMode ()){
                Log.v(TAG, (response == null ?"" : "appender http result: " + response.getBody()));
            }
        }
        return true;
    }

    // ---------------------------------- 保存到网络输出
    private NetResponse sendHttp () {
        // Each call builds a fresh HttpLogAppender over the same report and sends synchronously.
        return new HttpLogAppender (params).send ();
    }

    // ----------------------------------- 保存到文件
    private void runUploadTask() {
    	UploadLogTask uploadTask = new UploadLogTask(params);
        new AsyncSender(uploadTask).execute();
	}

	private void runFileTask () {
        WriteLogTask fileTask = new WriteLogTask (params);
        new AsyncSender(fileTask).execute();
    }

    /**
     * Runs one Supplier job off the calling thread and discards its return value.
     */
    class AsyncSender extends AsyncTask<Void, Void, Void> {
        Supplier run;

        public AsyncSender(Supplier job) {
            run = job;
        }
        @Override
        protected Void doInBackground(Void... params) {
            run.get ();
            return null;
        }
    }

    // ----------------------------------------
    // 保存到输出
    private void printConsole () {
        ConsoleLogAppender task = new ConsoleLogAppender (params);
        task.log ();
    }

}
