/*
 * Feeds an AdapterView from a String array with one text row per entry, reusing recycled rows
 * through a holder stored in each row's tag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

public class DailyIntrMurliAdapter extends BaseAdapter {

    Context context;
    String[] items;

    public DailyIntrMurliAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array throws here; an empty one gives no rows.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so rows read items by position directly rather than
        // through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A freshly inflated row has its TextView looked up once and cached in the tag; recycled
        // rows skip both steps and only get new text.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.daily_intr_murli_row_item, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.txtDailyIntrMurli);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(items[position]);
        return convertView;
    }

    private class ViewHolder {
        TextView text;
    }
}
