/*
 * Reads and writes whole text files: UTF-8 text from the app's assets or from a private app
 * directory, and text written into that directory. I/O errors are caught inside each method, so a
 * read returns an empty string and a failed write gives the caller no sign.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class TextFileUtils {

    public static String readAssetText(Context context, String fileName) {

        try {
            boolean find = false;
            // Only the asset root is listed, so a name containing a subdirectory path never
            // matches and yields an empty string.
            String[] list = context.getAssets().list("");
            for (String file : list) {
                if (file.equals(fileName)) {
                    find = true;
                }
            }
            if(!find) return "";
        } catch (IOException e) {
            return "";
        }
        InputStream open = null;
        String textValue = "";
        try {
            open = context.getAssets().open(fileName);
            if (null != open) {
                byte[] buffer;
                // Reading 8 KB chunks into a growing buffer handles assets of any length, and
                // decoding once at the end keeps multi-byte UTF-8 characters split across chunks
                // intact.
                buffer = new byte[8192];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int n;
                while ((n = open.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                textValue = new String(out.toByteArray(), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // in.close 需要在 ins.read 之后执行
            if (null != open) {
                try {
                    open.close();
                } catch (IOException e) {
                }
            }
        }

        return textValue;
    }

    /**
     * read local file text by directory
     */
    public static String readFileText(Context context, String directory, String fileName) {

        String pageValue = "";
        // getDir creates the private directory when needed, so a file never written just fails the
        // exists check and an empty string comes back.
        File directoryFile = context.getDir(directory, Context.MODE_PRIVATE);
        File accountFile = new File(directoryFile, fileName);

        if (accountFile.exists()) {
            InputStream ins = null;
            try {
                ins = new FileInputStream(accountFile);
                if (null != ins) {
                    // The buffer is sized by available(), which for a local file is its remaining
                    // byte count.
                    byte[] buffer = new byte[ins.available()];
                    ins.read(buffer);
                    pageValue = new String(buffer, "utf-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != ins) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return pageValue;
    }

    /**
     * Write local file node text
     */
    public static void writeFileText(Context context, String directory, String fileName, String text) {

        // write into private file path
        File path = context.getDir(directory, Context.MODE_PRIVATE);
        File file = new File(path, fileName);

        FileWriter fileWriter = null;
        try {
            // FileWriter truncates an existing file, so the text replaces the old content; it
            // encodes with the platform default charset.
            fileWriter = new FileWriter(file);
            fileWriter.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fileWriter) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
