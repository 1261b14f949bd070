/*
 * Lists English slogans as numbered rows. The typeface is loaded once in the constructor and
 * applied only when a row is first inflated. Each bind writes the slogan as HTML, prefixed with
 * its 1-based position in bold.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import models.EnglishSlogan;

public class EnglishSloganAdapter extends ArrayAdapter<EnglishSlogan> {

	Context context;
	
	ArrayList<EnglishSlogan> slogans;
	
	Typeface typeface;

	public EnglishSloganAdapter(Context context, int rowResourceId, ArrayList<EnglishSlogan> slogans) {
		super(context, rowResourceId, slogans);
		this.context = context;
		this.slogans = slogans;
		typeface=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_time_roman));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SloganViewHolder viewHolder = null;
		
		if(convertView==null){
			LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=mInflater.inflate(R.layout.english_slogan_item_layout, null);
			viewHolder = new SloganViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.englishSlogan);
			convertView.setTag(viewHolder);
			// Recycled rows already carry this typeface, so the else branch does not set it again.
			viewHolder.text.setTypeface(typeface);
		} else {
			viewHolder = (SloganViewHolder) convertView.getTag();
		}
		
		setSloganText(viewHolder, position);
		return convertView;
	}

	@Override
	public int getCount() {
		return slogans.size();
	}
	
	private void setSloganText(SloganViewHolder holder, int i){
		EnglishSlogan slogan = slogans.get(i);
		// Example: position 0 with the text Be kind gives the HTML <b>1)</b> Be kind, shown as a
		// bold 1) followed by the text; any markup inside slogan.text is parsed too.
		holder.text.setText(Html.fromHtml("<b>"+(i+1)+")</b> "+slogan.text));
	}
}
