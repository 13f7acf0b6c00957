/*
 * Writes each log event as text to an hour-named file in a "logs" folder under the Context's files
 * directory. append first runs the base class's debug-mode echo, then hands event.toString() to a
 * new AsyncTask whose background step picks the file name and calls writeToFile. writeToFile trims
 * the folder by one entry when it is over the configured count, creates the folder and file when
 * needed, and appends the text. Nothing is written while the config has no Context, and
 * IOExceptions are printed and swallowed.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileAppender extends LogAppender{

    private static final String TAG3 = "FileAppender";
    private static final String LOG_DIR_NAME = "logs";
    @Override
    void flush() {

    }

    public FileAppender(LogConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void append(LogEvent event) {
        super.append(event);
        new WriteTask().execute(event.toString());
    }

    /**
     * Ten digits from year through hour, so every event in the same clock hour goes to one file.
     */
    private String getHourStamp() {
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }

    private void writeToFile(String fileName, String event){
        if (config.getContext() == null){
            return;
        }
        FileWriter fw = null;
        try {
            File path = new File(config.getContext().getFilesDir(), LOG_DIR_NAME);
            if (path.exists()){
                // Checked before the new file is created, so with the default of 10 the folder can
                // reach 11 entries; the next write then deletes whichever entry listFiles returns
                // first.
                if (path.listFiles().length > config.getMaxFileCount()){
                    path.listFiles()[0].delete();
                }
            }
            File mFile = new File(config.getContext().getFilesDir().getAbsolutePath()
                    + File.separator + LOG_DIR_NAME, fileName);
            if (!mFile.getParentFile().exists()) {
                mFile.getParentFile().mkdirs();
            }
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            fw = new FileWriter(mFile, true);
            fw.write(event);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fw != null){
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    String getName() {
        return TAG3;
    }

    class WriteTask extends AsyncTask<String, Void, Void>{
        @Override
        protected Void doInBackground(String... params) {
            String fileName = getHourStamp() + ".txt";
            writeToFile(fileName, params[0]);
            return null;
        }
    }
}
