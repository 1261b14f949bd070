/*
 * Opens the PDF of one avyakt murli in a given language, downloading it first when no cached copy
 * exists. load builds the language folder and the dated file path and stores both in fields that
 * every later step reads, so it must run first. A cached file opens at once. Otherwise
 * cleanOldFiles prunes the folder and starts a FileDownloadTask with this loader as listener,
 * which reports progress to the host activity and, on completion, opens the file if it now exists.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.helper.DateFormatter;
import app.helper.FileDownloadTask;
import app.helper.StorageUtils;

import com.obnenix.chitchatwithmaharathis.activities.AvyaktMurliFormatTypeActivity;
import com.obnenix.chitchatwithmaharathis.activities.AvyakthMurliFormatTypeMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.BaseProgressActivity;
import com.obnenix.chitchatwithmaharathis.activities.MuraliDisplayActivity;

import utils.DialogHelper;
import app.model.MurliLanguage;
import app.listener.DownloadListener;

import java.io.File;

public class AvyaktMurliPdfLoader extends MurliTaskBase implements DownloadListener {

    String directory;
    String pdfPath;
    String tag = AvyaktMurliPdfLoader.class.getSimpleName();
    MurliLanguage murliType;



    public AvyaktMurliPdfLoader(Context context, MurliLanguage murliType) {
        super(context);
        this.murliType = murliType;
    }

    /**
     * Builds the folder from a storage root chosen by SDK level, then appends "/Android/data/",
     * the package name and "/avyakthMurli/<language>/pdf/". Example: HINDI_MURLI below Android P
     * gives <external storage>/Android/data/<package>/avyakthMurli/hindi/pdf/.
     */
    private String getAvyaktDirectory() {
        String root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P and newer use the app's external files directory
            root = context.getExternalFilesDir(null).getPath();
        } else {
            root = Environment.getExternalStorageDirectory().toString();
        }

        String cacheDir = root + "/Android/data/"
                + context.getPackageName() + "/avyakthMurli/";
        // A language with no case here keeps the folder ending in "/avyakthMurli/", with no
        // language part.
        switch (this.murliType) {
            case HINDI_MURLI:
                cacheDir += "hindi/" + "pdf" + "/";
                break;

            case ENGLISH_MURLI:
                cacheDir += "english/" + "pdf" + "/";
                break;

            case TELUGU_MURLI:
                cacheDir += "telugu/" + "pdf" + "/";
                break;
            case TAMIL_MURLI:
                cacheDir += "tamil/" + "pdf" + "/";
                break;
            case NEPAL_MURLI:
                cacheDir += "nepal/" + "pdf" + "/";
                break;
            case KANNADA_MURLI:
                cacheDir += "kannada/" + "pdf" + "/";
                break;
            case MALAYALAM_MURLI:
                cacheDir += "malayalam/" + "pdf" + "/";
                break;

        }

        return cacheDir;

    }

    /**
     * Deletes every entry in the folder except the PDFs named for today, yesterday and the day
     * before as formatted by DateFormatter, then starts the download. The kept names do not depend
     * on the requested murli date. If storage is not writable a warning dialog shows; if the
     * folder cannot be ensured, nothing happens and no message shows.
     */
    private void cleanOldFiles(String murliUrl) {
        //first check if SDCARD is available

        if (StorageUtils.isExternalStorageWritable() ) {
            //check if app's external directory is available
            boolean dirAvbl = StorageUtils.ensureDirectory(context, directory);
            if (dirAvbl){

                File dirs = new File(directory);
                String[] fileList = dirs.list();

                //delete the old files and download the new one
                if(fileList.length>0){
                    //there is some file in directory.
                    for (int i = 0; i < fileList.length; i++)
                    {
                        File file = new File( dirs, fileList[i]);

                        // The test compares full paths built as directory + date + ".pdf", which
                        // match because getAvyaktDirectory ends the folder with "/". Example: with
                        // today's PDF and one from a week earlier in the folder, only the older
                        // one is deleted.
                        String filePath=file.getAbsolutePath();
                        //don't delete today's, yesterday's and the day before yesterday's pdf

                        if(!filePath.equals(directory+DateFormatter.formatToday(context)+".pdf")
                        		&& !filePath.equals(directory+DateFormatter.formatYesterday(context)+".pdf") && !filePath.equals(directory+DateFormatter.formatDayBeforeYesterday(context)+".pdf")
                       )
                            file.delete();

                     }

                }

                // Pruning finishes before the download starts, so the new file is never among
                // those deleted.
                startDownload(murliUrl);

            }

        }
        else
            DialogHelper.showMessageDialog(context, "Warning!",
                    "Memory unavailable.","OK");

    }





    /**
     * Shows a progress dialog only when the context is an AvyaktMurliFormatTypeActivity, then
     * hands the URL and the destination pdfPath to a FileDownloadTask with this loader as its
     * listener.
     */
    private void startDownload(String fileUrl){
        if(context instanceof AvyaktMurliFormatTypeActivity)
        ((AvyaktMurliFormatTypeActivity)context).showProgressDialog("Downloading murli ..");

        FileDownloadTask downloadTask = new FileDownloadTask(this);
        downloadTask.execute( fileUrl,
                pdfPath );
    }

    private void openPdf(String filePath){

        try{

            File file = new File(filePath);
            Uri path = Uri.fromFile(file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //show the PDF
            context.startActivity(objIntent);

        }
        catch(Exception e){
            Intent intent = new Intent(context,MuraliDisplayActivity.class);
            // Uses the field pdfPath rather than filePath; every caller here passes pdfPath, so
            // the two match.
            intent.putExtra("pdf_murli_file_path", pdfPath);
            intent.putExtra("murli_type",murliType);
            context.startActivity(intent);


        }

    }


    @Override
    public void onProgress(int progress) {
        // Both accepted activity types are cast to BaseProgressActivity, so each must extend it;
        // any other context ignores progress.
        if(context instanceof AvyaktMurliFormatTypeActivity|| context instanceof AvyakthMurliFormatTypeMenuActivity)
        ((BaseProgressActivity)context).updateProgress(progress);

    }



    @Override
    public void onDownloadComplete() {
        // Success is judged only by whether a file now exists at pdfPath; if the download left
        // nothing there, an error dialog shows instead.
        if(context instanceof AvyaktMurliFormatTypeActivity)
        ((AvyaktMurliFormatTypeActivity)context).dismissProgress();

        //open pdf
        if (StorageUtils.fileExists(pdfPath))
            openPdf(pdfPath);
        else
            DialogHelper.showMessageDialog(context, "Error!",
                    "Murli is un available in server","OK");

    }

    /**
     * Example: murliDate "x" opens or fetches directory + "x.pdf". A cached file opens
     * with no network check.
     */
    public void load(String murliDate, String murliUrl) {
        // directory and pdfPath are set here and read by cleanOldFiles, startDownload, openPdf and
        // onDownloadComplete, so load must run before any download callback arrives.
        directory= getAvyaktDirectory();
        pdfPath = directory+ murliDate+".pdf";

        File f = new File(pdfPath);
        if(f.exists()) {
            Log.d(tag, "file already exists" + pdfPath);

            openPdf(pdfPath);

        }
        else
            cleanOldFiles(murliUrl);

    }
}
