/*
 * Lists day entries with a serial number and heading, and flags each entry whose PDF is missing
 * from the directory given by PdfPathBuilder for this downloader. Every getView inflates a new
 * row, so a found file simply keeps the layout's default status text and needs no reset. setItems
 * swaps the list and leaves the refresh to the caller.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import enums.Downloader;
import app.helper.PdfPathBuilder;
import app.model.BabaDayContent;

import com.obnenix.chitchatwithmaharathis.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadedDaysAdapter extends BaseAdapter {

    private Context context;
    ArrayList<BabaDayContent> items;
    /**
     * Passed to PdfPathBuilder to choose the directory where this list's PDFs are looked up.
     */
    Downloader downloader;

    public DownloadedDaysAdapter(Context context, ArrayList<BabaDayContent> items, Downloader downloader) {
        this.context = context;
        this.items = items;
        this.downloader = downloader;
    }

    /**
     * Does not notify the list, so the caller must call notifyDataSetChanged for the new items to
     * show.
     */
    public void setItems(ArrayList<BabaDayContent> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BabaDayContent item = items.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.hindi_section_baba_day_item_layout, parent, false);
        TextView txtSNo = (TextView) rowView.findViewById(R.id.txtSNo);
        TextView txtViewItem = (TextView) rowView.findViewById(R.id.txtViewItem);
        TextView txtDownloadStatus = (TextView) rowView.findViewById(R.id.txtDownloadStatus);
        // The addition runs before the string concatenation, so position 0 shows "1) " and
        // position 9 shows "10) ".
        txtSNo.setText(position+1 + ") ");
        txtViewItem.setText(item.heading);
        String location = PdfPathBuilder.buildPdfDirectory(context, downloader);
        // The path is directory + sno + ".pdf", so the directory string must end with a
        // separator. For example, ".../pdf/" with sno 3 gives ".../pdf/3.pdf".
        String filePath = location + item.sno + ".pdf";
		File file = new File(filePath);
	
		// Only a missing file changes the status text, to red "Tap to Download".
		if(!file.exists()) {
		  txtDownloadStatus.setTextColor(Color.RED);
		  txtDownloadStatus.setText("Tap to Download");
        }
        return rowView;
    }
}
