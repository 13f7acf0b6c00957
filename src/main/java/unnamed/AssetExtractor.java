package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetExtractor {

    private static final int BUFFER_SIZE = 4096;

    /**
     * Copies the asset into the files dir on first use, or whenever overwrite is set; the file
     * keeps the asset's name.
     */
    public static File getAssetFile(Context context, String assetName, boolean overwrite) throws IOException {

        File res = new File(context.getFilesDir(), assetName);

        if (!res.exists() || overwrite) {
            InputStream is = context.getAssets().open(assetName);
            FileOutputStream fos;
            try {
                fos = context.openFileOutput(assetName, Context.MODE_WORLD_READABLE);
            } catch (IOException e) {
                is.close();
                throw e;
            }
            copyStream(is, fos);
        }

        return res;
    }

    /**
     * Both streams are closed even when copying fails, so callers must not reuse them.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            output.flush();
        } finally {
            input.close();
            output.close();
        }
    }

}
