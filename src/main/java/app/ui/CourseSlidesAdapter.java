/*
 * Supplies ViewPager pages for a slide show. Each page inflates course_slides_row_layout, shows
 * the drawable at that position in slideImages as the image background, and applies to the info
 * text the typeface whose asset path is in the font_roboto_condensed_regular string. The page
 * count comes only from slideImages. Each page view also serves as its own key object.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnenix.chitchatwithmaharathis.R;

public class CourseSlidesAdapter extends PagerAdapter{
	
	private String tag=CourseSlidesAdapter.class.getSimpleName();
	Context context;
	
	int[] slideImages;
	int [] slideTexts;
	
	public CourseSlidesAdapter(Context context, int[] slideImages, int [] slideTexts) {
		this.context = context;
		this.slideImages = slideImages;
		this.slideTexts = slideTexts;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the inflated view itself as
		// the page key.
		return (view == object);
	}

	/**
	 * Removes the page view that instantiateItem added; the cast assumes the container is a
	 * ViewPager.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((androidx.viewpager.widget.ViewPager) container).removeView((View) object);	
	}

	@Override
	public int getCount() {
		return slideImages.length;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView=inflater.inflate(R.layout.course_slides_row_layout, null);
		
		ImageView imgSlide = (ImageView)rowView.findViewById(R.id.imgSlide);
		TextView txtSlideInfo = (TextView)rowView.findViewById(R.id.txtSlideInfo);
		
		imgSlide.setBackgroundResource(slideImages[position]);
		
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_condensed_regular));
		txtSlideInfo.setTypeface(typeface);

		((androidx.viewpager.widget.ViewPager) container).addView(rowView, 0);
		return rowView;
	}
}
