/*
 * Shows a fixed list of other apps, each row pairing an icon, a title and a description. Four
 * parallel arrays hold the data, and one position indexes all of them. getCount takes its size
 * from the name array, and getView reads the icon, title and description arrays at that same
 * position. Every array must therefore keep the same length and order.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

public class AboutAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Row titles, which getItem also returns. Their count sets the list length.
	 */
	private String[] appNames = {
							"BK Dictionary",
							"Baba Yaad Hai",
							"BrahmaKumaris WallPaper",
							"Brahma Kumaris Logo Match Game",
							"Brahma Kumaris Ring Tones"
								};
	private String[] appDescriptions = {
										"Translates Hindi Words to English. Words collected from Saakar & Avyakt Murlis.",
										"Baba Icon Sits on your mobile screen all the time to remind you the Baba.",
										"Mobile Wallpapers(ShivaBaba, BapDada, Other) useful for Brahma Kumaris.",
										"Brahma Kumaris Logo Matching Game is Puzzle Game with All Baba Logos.Always Remember baba while time passing by playing Game as well.",
										"Brahma Kumaris Ring Tones is to Set Baba Ringtones to your mobile.In Everyphone call you will get the Baba Remembrance Nice to have all Baba Childrence."
										};
	/**
	 * Store links in the same order as the names, so a row position also picks its link. The array
	 * is public and static, so it can be read without an adapter instance.
	 */
	public static String[] appUrls = {
										"https://play.google.com/store/apps/details?id=com.obnenix.bkhintoengdictionary",
										"https://play.google.com/store/apps/details?id=com.obnenix.babayaadhai",
										"https://play.google.com/store/apps/details?id=com.obnenix.brahmakumariswallpaper",
										"https://play.google.com/store/apps/details?id=com.obnenix.bkslogomatchgame",
										"https://play.google.com/store/apps/details?id=com.obnenix.brahmakumarisringtones"
										};
	/**
	 * Drawable resource IDs, one per name and in the same order, passed to setImageResource.
	 */
	private int[] appImages = {
										R.drawable.bk_dic_app,
										R.drawable.baba_yaad_hai_app,
										R.drawable.brahmakumaries_wallpaper,
										R.drawable.bk_logo_game_image,
										R.drawable.bk_ring_tones_image
									};

	public AboutAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return appNames.length;
	}

	@Override
	public Object getItem(int position) {
		return appNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new row on every call and ignores convertView, so no view state carries over
		// from one row to another. Passing parent with attachToRoot false lets the row's layout
		// params resolve against the list without adding the row to it twice.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.about_item_layout, parent, false);
	    ImageView img = (ImageView) rowView.findViewById(R.id.imgView);
	    TextView txtTitle = (TextView) rowView.findViewById(R.id.txtAppTitle);
	    TextView txtDesc = (TextView) rowView.findViewById(R.id.txtAppDesc);
	    img.setImageResource(appImages[position]);
	    txtTitle.setText(appNames[position]);
	    txtDesc.setText(appDescriptions[position]);
		return rowView;
	}

}
