/*
 * Opens the PDF murli for today, yesterday or the day before in a given language, fetching it when
 * no cached copy exists. loadMurli fixes the folder and dated path in fields shared by every later
 * step, and a cached file opens at once. Otherwise a MurliLoader first looks up the download URL
 * and reports back through the MurliCallback methods; onSuccess moves to the UI thread, where
 * resumeDownload prunes old PDFs and starts a FileDownloadTask. That task reports through the
 * DownloadListener methods, and onDownloadComplete opens the file.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.helper.DateFormatter;
import app.helper.FileDownloadTask;
import app.helper.StorageUtils;
import com.obnenix.chitchatwithmaharathis.activities.BaseProgressActivity;

import com.obnenix.chitchatwithmaharathis.activities.AvyakthMurliFormatTypeMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.InternationalMurlisMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MuraliDisplayActivity;
import com.obnenix.chitchatwithmaharathis.activities.MurliFormatTypeMenuActivity;


import utils.DialogHelper;
import utils.NetworkUtils;
import enums.MurliDate;
import model.DownloadType;
import app.model.MurliLanguage;
import app.listener.DownloadListener;

import java.io.File;

public class MurliPdfLoader extends MurliTaskBase implements MurliCallback, DownloadListener {
    /**
     * Same object as the base class context. Several callbacks cast it to BaseProgressActivity,
     * and onSuccess needs one of the three menu activity types.
     */
    Context activity;
    String directory;
    public String pdfPath;
    String tag = MurliPdfLoader.class.getSimpleName();
    MurliLanguage murliType;
    /**
     * Chooses which date names the file: today, yesterday or the day before.
     */
    MurliDate dayType;

    public MurliPdfLoader(Context activity, MurliLanguage murliType, MurliDate dayType) {
        super(activity);
        this.activity = activity;
        this.murliType = murliType;
        this.dayType = dayType;
    }

    /**
     * Runs after the URL lookup succeeds. It keeps only the PDFs named for today, yesterday and
     * the day before, so for the three handled dayType values the requested file's name is among
     * those kept, then starts the download. If storage is not writable a warning shows; if the
     * folder cannot be ensured or is not a directory, nothing happens and no message shows.
     */
    private void cleanAndDownload(String murliAddress) {
        //first check if SDCARD is available
        if (StorageUtils.isExternalStorageWritable()) {
            //check if app's external directory is available
            boolean dirAvbl = StorageUtils.ensureDirectory(activity, directory);
            if (dirAvbl) {
                //delete all pdfs except today's /yesterday's /daybeforeyesterday's pdf
                File dirs = new File(directory);
                if (dirs.isDirectory()) {
                    String[] fileList = dirs.list();
                    //delete the old files and download the new one
                    if (fileList.length > 0) {
                        //there is some file in directory.
                        for (int i = 0; i < fileList.length; i++) {
                            File file = new File(dirs, fileList[i]);

                            // Compares full paths built as directory + date + ".pdf", which match
                            // because getMurliDirectory ends every folder with "/". Example: with
                            // today's PDF and one from a week earlier in the folder, only the
                            // older one is deleted.
                            String filePath = file.getAbsolutePath();
                            //don't delete today's, yesterday's and the day before yesterday's pdf
                            if (!filePath.equals(directory + DateFormatter.formatToday(activity) + ".pdf")
                                    && !filePath.equals(directory + DateFormatter.formatYesterday(activity) + ".pdf") && !filePath.equals(directory + DateFormatter.formatDayBeforeYesterday(activity) + ".pdf")
                            )
                                file.delete();

                        }
                    }

                    startDownloadTask(murliAddress);

                }

            }
       } else {
            DialogHelper.showMessageDialog(activity, "Warning!",
                    "Memory unavailable.", "OK");
        }


    }



    /**
     * Shows the download dialog on whichever of the three menu activities hosts the loader, then
     * downloads the URL to pdfPath with this loader as listener; other hosts get no dialog.
     */
    private void startDownloadTask(String sMurliDownloadUrl) {
        if (activity instanceof MurliFormatTypeMenuActivity)
            ((MurliFormatTypeMenuActivity) activity).showProgressDialog("Downloading murli ..");
        else if (activity instanceof InternationalMurlisMenuActivity)
            ((InternationalMurlisMenuActivity) activity).showProgressDialog("Downloading murli ..");
        else if (activity instanceof AvyakthMurliFormatTypeMenuActivity)
            ((AvyakthMurliFormatTypeMenuActivity) activity).showProgressDialog("Downloading murli ..");

        
        FileDownloadTask downloadTask = new FileDownloadTask(this);
        downloadTask.execute(sMurliDownloadUrl, pdfPath);
    }

    /**
     * Runs on the UI thread. The activity must be a BaseProgressActivity, and result must be the URL
     * String, or the casts throw.
     */
    private void resumeDownload(Object result) {
        //stop throbber
        ((BaseProgressActivity) activity).dismissProgress();
        String url = (String) result;
        //start download
        cleanAndDownload(url);

    }

    /**
     * Builds a content URI through FileProvider under the authority <package>.provider and grants
     * the viewer read access. If getUriForFile or startActivity throws, for example when the file
     * lies outside the provider's configured paths or no app handles application/pdf,
     * MuraliDisplayActivity shows the file instead.
     */
    private void openPdf(String filePath) {
        try {

            File file = new File(filePath);
            Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //show the PDF
            activity.startActivity(objIntent);

        } catch (Exception e) {
            Intent intent = new Intent(activity, MuraliDisplayActivity.class);
            intent.putExtra("murli_type",murliType);
            intent.putExtra("pdf_murli_file_path", pdfPath);
            activity.startActivity(intent);

        }

    }

    /**
     * The dialog is dismissed on every host, but the message reaches only
     * MurliFormatTypeMenuActivity; other hosts show nothing.
     */
    @Override
    public void onError(String message) {
        //stop throbber
        ((BaseProgressActivity) activity).dismissProgress();

        if (activity instanceof MurliFormatTypeMenuActivity)
            ((MurliFormatTypeMenuActivity) activity).onError(message);

    }

    @Override
    public void onProgress(int progress) {
        // Only the three menu activity types receive progress; any other host ignores it.
        if (activity instanceof MurliFormatTypeMenuActivity)
            ((MurliFormatTypeMenuActivity) activity).updateProgress(progress);
        else if (activity instanceof InternationalMurlisMenuActivity)
            ((InternationalMurlisMenuActivity) activity).updateProgress(progress);
        else if (activity instanceof AvyakthMurliFormatTypeMenuActivity)
            ((AvyakthMurliFormatTypeMenuActivity) activity).updateProgress(progress);


    }

    /**
     * Receives the looked-up download URL. hostActivity stays null unless the host is one of the
     * three menu types, so the host must be one of them for the call below to work. The work is
     * posted to the UI thread because resumeDownload dismisses and shows dialogs and starts the
     * download task.
     */
    @Override
    public void onSuccess(final Object result) {

        Activity hostActivity = null;
        if (activity instanceof MurliFormatTypeMenuActivity)
            hostActivity = (MurliFormatTypeMenuActivity) activity;
        else if (activity instanceof InternationalMurlisMenuActivity)
            hostActivity = (InternationalMurlisMenuActivity) activity;
        else if (activity instanceof AvyakthMurliFormatTypeMenuActivity)
            hostActivity = (AvyakthMurliFormatTypeMenuActivity) activity;



       hostActivity.runOnUiThread(() -> resumeDownload(result));
    }

    @Override
    public void onDownloadComplete() {
        // Success is judged only by a file existing at pdfPath after the task ends; otherwise an
        // error dialog shows.
        if (activity instanceof MurliFormatTypeMenuActivity)
            ((MurliFormatTypeMenuActivity) activity).dismissProgress();
        else if (activity instanceof InternationalMurlisMenuActivity)
            ((InternationalMurlisMenuActivity) activity).dismissProgress();
        else if (activity instanceof AvyakthMurliFormatTypeMenuActivity)
            ((AvyakthMurliFormatTypeMenuActivity) activity).dismissProgress();

        //open pdf
        if (StorageUtils.fileExists(pdfPath))
            openPdf(pdfPath);
        else
            DialogHelper.showMessageDialog(activity, "Error!",
                    "Murli is un available in server, Please try again.", "OK");

    }

    /**
     * Root is the app's external files folder from Android P on and external storage below it,
     * then /Android/data/<package>/murli/<language>/ is appended. The first six languages add a
     * pdf/ subfolder and the rest do not: HINDI_MURLI gives .../murli/hindi/pdf/, SPANISH_MURLI
     * gives .../murli/spanish/. A language with no case gets .../murli/ itself.
     */
    public String getMurliDirectory() {
        String root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P and newer use the app's external files directory
            root = activity.getExternalFilesDir(null).getPath();
        } else {
            root = Environment.getExternalStorageDirectory().toString();
        }

        String cacheDir = root + "/Android/data/"
                + activity.getPackageName() + "/murli/";
        switch (murliType) {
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
                cacheDir += "malayalam/";
                break;
            case DEUTSCH_MURLI:
                cacheDir += "deutch/";
                break;
            case SPANISH_MURLI:
                cacheDir += "spanish/";
                break;

            case ITALIANO_MURLI:
                cacheDir += "italiano/";
                break;
            case TAMIL_LANKA_MURLI:
                cacheDir += "tamil_lanka/";
                break;

            case CHINESE_MURLI:
                cacheDir += "chinese/";
                break;

            case FRENCH_MURLI:
                cacheDir += "french/";
                break;
            case GREEK_MURLI:
                cacheDir += "greek/";
                break;
            case HUNGARIAN_MURLI:
                cacheDir += "hungarian/";
                break;
            case KORIAN_MURLI:
                cacheDir += "korian/";
                break;
            case POLISH_MURLI:
                cacheDir += "polish/";
                break;
            case PORTUGUESE_MURLI:
                cacheDir += "portuguese/";
                break;
            case SINDHI_MURLI:
                cacheDir += "sindhi/";
                break;
            case THAI_MURLI:
                cacheDir += "thai/";
                break;

        }

        return cacheDir;

    }

    /**
     * Sets directory and pdfPath, which every later step reads, so this must run before any
     * callback. A cached file opens at once with no network check.
     */
    public void loadMurli() {
        directory = getMurliDirectory();
        String fileName = null;
        // A dayType with none of these cases leaves fileName null, so the path ends in "null.pdf".
        switch (dayType) {
            case TODAY_MURLI:
                fileName = DateFormatter.formatToday(activity);
                break;
            case YDAY_MURLI:
                fileName = DateFormatter.formatYesterday(activity);
                break;
            case DBYDAY_MURLI:
                fileName = DateFormatter.formatDayBeforeYesterday(activity);
                break;
        }
        pdfPath = directory + fileName + ".pdf";

        File f = new File(pdfPath);

        if (f.exists()) {
            Log.d(tag, "file already exixts" + pdfPath);

            openPdf(pdfPath);

        } else {


            if (NetworkUtils.isNetworkAvailable(activity)) {
                // Starts the URL lookup with this loader as its callback. The progress dialog
                // opens first so it covers the lookup, and the cast means the host must be a
                // BaseProgressActivity.
                MurliLoader loader = new MurliLoader(activity, murliType, DownloadType.PDF_MURLI, dayType);
                loader.setCallback(this);
                ((BaseProgressActivity) activity).showProgressDialog("Downloading Murli from Server ..");
                loader.load();

            } else
                DialogHelper.showMessageDialog(activity, "No Connection!", "Please check your internet connection.", "OK");

        }

    }

    /**
     * Like onError, dismisses progress on any host but forwards the message only to
     * MurliFormatTypeMenuActivity.
     */
    @Override
    public void onUnavailable(String message) {
        //murli is unavailable in server
        //stop throbber
        ((BaseProgressActivity) activity).dismissProgress();

        if (activity instanceof MurliFormatTypeMenuActivity)
            ((MurliFormatTypeMenuActivity) activity).onUnavailable(message);

    }


}
