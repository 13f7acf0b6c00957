/*
 * Appends one report line, the URL then the content, to a per-day text file; get() runs writeLog()
 * and returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.bi.server.BIManager;

public class WriteLogTask implements Supplier {

    private BiRecords.ReportInfo info;

    @Override
    public Object get() {
        return writeLog();
    }

    public WriteLogTask(BiRecords.ReportInfo info){
        this.info = info;
    }

    public Void writeLog(){
        LogSignConfig config = BIManager.getInstance().getConfig();
        // Test mode forces the test URL; otherwise info.url is used, or the secondary URL when it
        // is null or empty.
        String currentUrl = config.isTestMode()?config.getTestUrl():TextUtils.isEmpty(info.url)?config.getSecondaryUrl():info.url;
        String content = info.content;
        // Named by the current day in yyyy-MM-dd form, so each day gets its own file.
        String filename = DeviceUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")+".txt";
        FileStore.appendFile(BIManager.getInstance().getContext(), filename,"\r\n"+currentUrl+" "+content);
        return null;
    }

}
