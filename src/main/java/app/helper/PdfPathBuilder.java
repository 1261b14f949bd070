package app.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import enums.Downloader;

public class PdfPathBuilder {

    /**
     * Result always ends with a slash. For contentType values other than English or Hindi, no
     * language subfolder is added.
     */
    public static String buildPdfDirectory(Context context, Downloader contentType) {
        String path = "";

        // On Android P and newer the literal text "null" is appended right after the storage root
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P the app-specific external files directory is the root. Earlier
            // versions use the shared external storage root.
            path = context.getExternalFilesDir(null) + (String) null;
        } else {
            path = Environment.getExternalStorageDirectory().toString();
        }


        // Resulting shape on P and newer: <root>null/Android/data/<package>/18_Jan/english/pdf/.
        path = path + "/Android/data/" + context.getPackageName() + "/18_Jan/";

        switch (contentType){
            case CONTENT_TYPE_ENGLISH:path += "english/pdf/";
            break;
            case CONTENT_TYPE_HINDI:path += "hindi/pdf/";
                break;
        }

        return path;
    }
}
