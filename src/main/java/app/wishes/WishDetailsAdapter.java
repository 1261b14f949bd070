/*
 * Shows the title and detail text of one step as a list with a single row. The constructor takes
 * the entry at the given position from two matching string-array resources and wraps each in a
 * one-element array. getView inflates the row layout only when no recycled view is given, caches
 * its two TextViews in a ViewHolder stored as the view's tag, and bindHolder fills them from the
 * same index of both arrays.
 */
package app.wishes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

public class WishDetailsAdapter extends BaseAdapter {

    private String[] titles;
    private String[] details;
    private Context context;

    public WishDetailsAdapter(Context context, int position) {

        this.context = context;

        // position must be a valid index in both resource arrays, or getStringArray(...)[position]
        // throws ArrayIndexOutOfBoundsException here. Both fields end up with length 1, which
        // keeps getCount and bindHolder in step.
        details = new String[]{context.getResources().getStringArray(R.array.baba_10_steps_detail_array)[position]};
        titles = new String[]{context.getResources().getStringArray(R.array.baba_10_steps_array)[position]};
    }

    @Override
    public int getCount() {
        return details.length;
    }

    @Override
    public Object getItem(int position) {
        return details[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.baba_ten_steps_details_item_layout, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTile);
            holder.detailView = (TextView) convertView.findViewById(R.id.txtViewItem);

            convertView.setTag(holder);
        } else {
            // A recycled view always carries the tag set in the branch above, so the cast finds
            // the cached TextViews without calling findViewById again.
            holder = (ViewHolder) convertView.getTag();
        }

        bindHolder(holder, position);

        return convertView;
    }

    private void bindHolder(WishDetailsAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(titles[position]);
        holder.detailView.setText(details[position]);
    }

    private class ViewHolder {
        TextView titleView;
        TextView detailView;
    }
}
