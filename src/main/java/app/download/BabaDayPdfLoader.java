/*
 * Opens the PDF for one list item, downloading it first when no cached copy exists. load builds
 * the folder from the Downloader type and the path from the item's sno, storing both in fields the
 * later steps read. Without a cached copy it checks the network and storage, then runs a
 * FileDownloadTask whose callbacks update, dismiss and refresh the host list screen before opening
 * the file. Unlike the murli loaders, it deletes no older files.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.helper.FileDownloadTask;
import app.helper.PdfPathBuilder;
import app.helper.StorageUtils;

import app.model.BabaDayContent;
import app.model.MurliLanguage;

import com.obnenix.chitchatwithmaharathis.activities.BabaDay18thJanListActivity;
import com.obnenix.chitchatwithmaharathis.activities.MuraliDisplayActivity;

import utils.DialogHelper;
import utils.NetworkUtils;
import enums.Downloader;
import app.listener.DownloadListener;

import java.io.File;

public class BabaDayPdfLoader extends MurliTaskBase implements DownloadListener {
    String directory;
    String pdfPath;
    String tag = BabaDayPdfLoader.class.getSimpleName();
    BabaDayContent item;
    /**
     * Same object as the base class context, kept under its own name; the callbacks cast it to
     * BabaDay18thJanListActivity, so it must be one or the casts throw.
     */
    Context activity;
    /**
     * Selects the storage folder and, for the viewer fallback, the language: CONTENT_TYPE_HINDI
     * means HINDI_MURLI, and any other value means ENGLISH_MURLI.
     */
    Downloader type;

    public BabaDayPdfLoader(Context activity, BabaDayContent item, Downloader type) {
        super(activity);
        this.activity =activity;
        this.item = item;
        this.type = type;
    }


    /**
     * Starts the download only if external storage is writable and the folder exists or could be
     * made; if the folder step fails, nothing happens and no message shows.
     */
    private void downloadIfConnected(String url) {
        if (StorageUtils.isExternalStorageWritable()) {
            if (StorageUtils.ensureDirectory(activity, directory)) {
                File file = new File(directory);
                if (file.isDirectory()) {
                    startDownloadTask(url);
                }
            }
        } else {
            DialogHelper.showMessageDialog(activity, "wWrning!",
                    "Memory unavailable.", "OK");
        }
    }
    private void startDownloadTask(String sMurliDownloadUrl){
        // The wait dialog goes up before the task runs, so it is showing while progress callbacks
        // arrive.
        showPleaseWait();

        FileDownloadTask downloadTask = new FileDownloadTask(this);
        downloadTask.execute(sMurliDownloadUrl, pdfPath);
    }
    /**
     * Tries an external PDF viewer first. If startActivity throws, it falls back to
     * MuraliDisplayActivity with pdfPath and the language of the list.
     */
    private void openPdf(String filePath){
        try {

            File         file  = new File(filePath);
            Uri          path  = Uri.fromFile(file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //show the PDF
            activity.startActivity(objIntent);

        }
        catch(Exception e){
            Intent gotoMurli = new Intent(activity,MuraliDisplayActivity.class);
            gotoMurli.putExtra("pdf_murli_file_path",pdfPath);
            gotoMurli.putExtra("murli_type", type == Downloader.CONTENT_TYPE_HINDI ? MurliLanguage.HINDI_MURLI : MurliLanguage.ENGLISH_MURLI);
            activity.startActivity(gotoMurli);

        }

    }
    @Override
    public void onProgress(int progress) {

        ((BabaDay18thJanListActivity)activity).updateProgress(progress);

    }



    /**
     * The adapter is refreshed whether or not the download produced a file; success is judged only
     * by a file existing at pdfPath.
     */
    @Override
    public void onDownloadComplete() {
        ((BabaDay18thJanListActivity)activity).dismissProgress();

        //refresh adapter after downloading complete
        ((BabaDay18thJanListActivity)activity).refreshAdapter();

        //open pdf
        if (StorageUtils.fileExists(pdfPath))
            openPdf(pdfPath);
        else
            DialogHelper.showMessageDialog(activity, "Error!",
                    "Unable to connect to the Server. Please try again later.","OK");
    }

    /**
     * The path is PdfPathBuilder's directory for type plus item.sno + ".pdf". A cached file
     * opens without a network check.
     */
    public void load() {

        this.directory = PdfPathBuilder.buildPdfDirectory(activity, type);
        pdfPath = directory + item.sno + ".pdf";
        File     f    = new File(pdfPath);

        if (f.exists()) {
            Log.d(tag, "file already exixts" + pdfPath);
            openPdf(pdfPath);

        } else {
            //murli is not available locally
            if (NetworkUtils.isNetworkAvailable(activity)) {
                downloadIfConnected(item.url);
            } else {
                DialogHelper.showMessageDialog(activity, "No Connection!", "Please check your internet connection.", "OK");
            }
        }
    }

    public void showPleaseWait(){
        ((BabaDay18thJanListActivity)activity).showProgress("Please Wait..");

    }
}
