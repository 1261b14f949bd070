/*
 * Pages through Hindi slogans in a ViewPager, one per page, in the typeface named by the
 * font_aarti_hindi string. Text size steps down as slogans get longer, and a share button sends
 * the slogan through an Android chooser. The typeface is created once for all pages. saveState
 * returns null, so no adapter state is kept.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import models.HindiSlogan;

public class HindiSloganPagerAdapter extends PagerAdapter {
    Context context;

    ArrayList<HindiSlogan> slogans;

    Typeface typeface;

	public HindiSloganPagerAdapter(Context context, ArrayList<HindiSlogan> slogans) {
		this.slogans = slogans;
        this.context = context;
		this.typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_aarti_hindi));
	}
	
	@Override
	public int getCount() {
		return slogans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.hindi_slogan_pager_item, null);
		
		TextView itemTV = (TextView)rowView.findViewById(R.id.txtHindiSlogan);

		int sloganLength = slogans.get(position).text.length();

		// 20 is only a starting value: the branches below cover every length, since a length is
		// never negative.
		int textSize = 20;

		// The tiers are 50 characters wide: up to 50 gives 40, 51 to 100 gives 35, 101 to 150
		// gives 30, 151 to 200 gives 25, and above 200 gives 20. A 120-character slogan falls in
		// the third tier and gets 30.
		if(sloganLength <= 50){
            textSize = 40;
        } else if(sloganLength <= 100 && sloganLength > 50){
            textSize = 35;
        } else if(sloganLength <= 150 && sloganLength > 100){
            textSize = 30;
        } else if(sloganLength <= 200 && sloganLength > 150){
            textSize = 25;
        } else if(sloganLength > 200){
            textSize = 20;
        }

        itemTV.setTextSize(textSize);



		final HindiSlogan slogan = slogans.get(position);

		// Logs each page's slogan length and text at error level under an empty tag.
		Log.e("", slogan.text.length() + "==" + slogan.text);

		itemTV.setText(slogan.text);
		itemTV.setTypeface(this.typeface);

		ImageView shareSlogan = (ImageView)rowView.findViewById(R.id.shareSlogan);

		shareSlogan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(slogan.text);
			}
		});



		((androidx.viewpager.widget.ViewPager) container).addView(rowView, 0);

		return rowView;
	}

	private void share(String sloganText){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, sloganText);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Hindi Slogans..");
		context.startActivity(Intent.createChooser(intent, "Share using.."));
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((androidx.viewpager.widget.ViewPager) container).removeView((View) object);	
	}
}
