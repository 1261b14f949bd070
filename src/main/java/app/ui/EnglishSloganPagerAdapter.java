/*
 * Pages through English slogans in a ViewPager, one slogan per page, in the typeface named by the
 * font_play_ball string. Each page sizes its text by length and has a share button that hands the
 * text to an Android chooser. The typeface is created once and shared by every page. saveState
 * returns null, so the pager keeps no adapter state across restores.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import models.EnglishSlogan;

public class EnglishSloganPagerAdapter extends PagerAdapter {

	Context context;

	ArrayList<EnglishSlogan> slogans;
	
	Typeface typeface;

	public EnglishSloganPagerAdapter(Context context, ArrayList<EnglishSlogan> slogans) {
		this.slogans = slogans;
		this.context = context;
		this.typeface=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_play_ball));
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
		final EnglishSlogan slogan = slogans.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.english_slogan_pager_item, null);

		TextView itemTV = (TextView) rowView.findViewById(R.id.txtEnglishSlogan);

        // Slogans of 50 characters or fewer get size 56 and longer ones get 35, in scaled pixels:
        // a 50-character slogan gets 56, a 51-character one gets 35.
        if(slogan.text.length()<=50){
            itemTV.setTextSize(56);
        } else{
            itemTV.setTextSize(35);
        }

		itemTV.setText(slogan.text);
		itemTV.setTypeface(this.typeface);

		ImageView shareSlogan = (ImageView) rowView.findViewById(R.id.shareSlogan);

		// The final slogan captured here ties each page's share button to the slogan at the
		// position the page was built for.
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
		// Sends the slogan as plain-text body with a fixed subject, wrapped in a chooser so the
		// user picks the receiving app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, sloganText);
		intent.putExtra(Intent.EXTRA_SUBJECT, "English Slogans..");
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
