/*
 * Loads text either from an app asset path or from any InputStream and returns it as one String.
 * Both methods close the stream on the normal path, and both swallow IOException rather than
 * throwing it.
 */
package app.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetTextReader {
    public static String virtuesAssetPath = "raw/virtues";

    public static String readAssetAsString(Context context, String filePath) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            // The buffer is sized by available() and then filled by a single read call. Any
            // IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return text;
        }
        return text;
    }

    /**
     * Copies the stream in 1024-byte chunks into memory. On IOException it keeps whatever was read
     * before the failure.
     */
    public static String readStreamAsString(InputStream is) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = is.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            result.close();
            is.close();
        }
        catch (IOException ex){

        }
        // ByteArrayOutputStream.toString() decodes with the platform default charset, not UTF-8.
        return result.toString();
    }

}
