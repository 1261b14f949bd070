/*
 * Shows virtues as stacked coloured cards. Each row gets a name, a part count and a card colour
 * from the virtue's colour code. getView recycles rows through a holder and sets fonts once per
 * new row. bindView fills the fields and paints the row's back layer with the previous virtue's
 * colour, or transparent for the first row. Every colour code must be a string that
 * Color.parseColor accepts, such as "#RRGGBB", or binding throws IllegalArgumentException.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import app.model.Virtue;

import java.util.ArrayList;

public class VirtueListAdapter extends ArrayAdapter<Virtue> {

	Context context;
	ArrayList<Virtue> virtues;

	public VirtueListAdapter(Context context, ArrayList<Virtue> virtues) {
		super(context, R.layout.virtue_list_item_layout, virtues);
		this.context = context;
		this.virtues = virtues;
	}

	private class VirtueViewHolder {

		LinearLayout cardBg;
		View layoutBg;
		TextView virtueName;
		TextView partCount;
	}

	/**
	 * The back layer takes the colour of the row above, so the card behind shows past this card's
	 * rounded top corners. For example, row 2 fills its back layer with the colour code of row 1.
	 */
	private void bindView(int position, VirtueViewHolder viewHolder) {

		Virtue virtue = virtues.get(position);
		viewHolder.virtueName.setText(virtue.name);
		viewHolder.partCount.setText(virtue.partCount + "");
		setCardColor(viewHolder.cardBg, virtue.colorCode);
		if (position == 0) {
			viewHolder.layoutBg.setBackgroundColor(Color.TRANSPARENT);
			return;
		}
		Virtue beforeVirtue = virtues.get(position - 1);
		viewHolder.layoutBg.setBackgroundColor(Color.parseColor(beforeVirtue.colorCode));
	}

	/**
	 * The card background must be a GradientDrawable, or the cast throws ClassCastException. The
	 * eight radii are x and y pairs for the top-left, top-right, bottom-right and bottom-left
	 * corners, so only the top two corners are rounded by 30 pixels.
	 */
	private void setCardColor(LinearLayout cardLayout, String colorCode) {

		// Rows inflated from one layout share the drawable's state; mutate() gives this row its own.
		GradientDrawable drawable = (GradientDrawable) cardLayout.getBackground().mutate();
		drawable.setColor(Color.parseColor(colorCode));
		drawable.setCornerRadii(new float[] { 30f, 30f, 30f, 30f, 0f, 0f, 0f, 0f });
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		VirtueViewHolder holder = null;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.virtue_list_item_layout, null);
			holder = new VirtueViewHolder();
			holder.cardBg = (LinearLayout) row.findViewById(R.id.card_bg);
			holder.layoutBg = row.findViewById(R.id.layout_bg);
			holder.virtueName = (TextView) row.findViewById(R.id.txtVirtue);
			holder.partCount = (TextView) row.findViewById(R.id.txtVirtuePartCount);
			// Loaded from assets only when a row is first inflated, because recycled rows keep
			// their typefaces.
			Typeface roboto_medium = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_medium));
			holder.virtueName.setTypeface(roboto_medium);
			holder.partCount.setTypeface(roboto_medium);
			row.setTag(holder);
		} else {
			holder = (VirtueViewHolder) row.getTag();

		}

		bindView(position, holder);
		return row;
	}

}
