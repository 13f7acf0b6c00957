/*
 * Reads and appends text files under the app's private files directory. Each path is formed from
 * the files directory plus a separator and the relative path. readFile returns an empty string
 * when the file is missing or cannot be read. appendFile creates the parent directories and the
 * file as needed, then appends the content.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件储存类
 */
public class FileStore{

    private static final String EMPTY = "";

    public static String readFile(Context ctx, String rootDir, String filePath){
        File f = new File(ctx.getFilesDir(), "" + File.separator + filePath);
        if(f.exists()){
            InputStream in = null;
            try{
                in = new FileInputStream (f);
                if (in != null) {
                    // available() is taken as the whole file size, and the file is read in one
                    // call and decoded as UTF-8.
                    byte[] buffer = new byte[in.available()];
                    in.read(buffer);
                    return new String (buffer, "utf-8");
                }
            } catch (Exception e1){
                // Any failure falls through to the empty-string return below.
                e1.printStackTrace();
            } finally {
                if(in != null){
                    try{
                        in.close();
                    }catch (IOException ex){
                    }
                }
            }
        }
        return EMPTY;
    }
    
    /**
     * @param filePath 文件路径
     * @return 文件是否存在
     */
    public static boolean exists(Context context, String filePath){
        return new File(context.getFilesDir(), "" + File.separator + filePath).exists();
    }

    public static void appendFile(Context ctx, String filePath, String content) {
        File file = new File(ctx.getFilesDir(), "" + File.separator + filePath);
        FileWriter out = null;
        try {
            // Creates the missing parent directories so that createNewFile does not fail on a
            // fresh install.
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }

            // Append mode, so repeated calls accumulate content; write errors are only printed.
            out = new FileWriter(file,true);
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
