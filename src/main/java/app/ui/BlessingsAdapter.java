/*
 * Shows an array of blessing strings, one TextView per row. getView recycles rows through a holder
 * stored in the row tag, so a reused row only has its text replaced.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

public class BlessingsAdapter extends ArrayAdapter<String> {

	Context context;
	String blessings[];

	/**
	 * resource goes only to the superclass, since getView always inflates blessings_list_item
	 * itself.
	 */
	public BlessingsAdapter(Context context, int resource, String[] blessings) {
		super(context, resource, blessings);
		this.blessings = blessings;
		this.context = context;
	}

	/**
	 * Holds the row's text view so recycled rows skip findViewById.
	 */
	private class BlessingViewHolder {
		TextView blessingText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		View row = convertView;
		BlessingViewHolder holder = null;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.blessings_list_item, null);
			holder = new BlessingViewHolder();
			holder.blessingText = (TextView) row
					.findViewById(R.id.blessingTxt);

			row.setTag(holder);
		} else {
			holder = (BlessingViewHolder) row.getTag();

		}

		holder.blessingText.setText(blessings[position]);
		return row;
	}

}
