package app.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only mount reports false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean fileExists(String filePath){
        return new File(filePath).exists();
    }

    /**
     * Creates the directory at filePath if it does not exist yet.
     *
     * @return true on success, false otherwise
     */
    public static boolean ensureDirectory(Context context, String filePath){
        File dir = new File(filePath);
        if (!dir.exists()) {
            return dir.mkdirs();
        } else{
            // Any existing path returns true, including a regular file.
            return true;
        }
    }
}
