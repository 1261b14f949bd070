/*
 * Feeds an AdapterView from a list of LanguageItem entries. Each row shows the item's langName and
 * engName in two text views. Recycled rows keep their looked-up views in a holder stored in the
 * tag, so a bind only changes the two texts.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.model.LanguageItem;

public class DailyMurliLangAdapter extends BaseAdapter {

    Context context;
    ArrayList<LanguageItem> items;

    public DailyMurliLangAdapter(Context context, ArrayList<LanguageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0 for all, so callers index items
        // by position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a newly inflated row looks up both TextViews; both go into one holder stored as the
        // view's tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.daily_murli_lang_row_item, null);
            holder = new ViewHolder();
            holder.langText = (TextView) convertView.findViewById(R.id.txtDailyMurliLang);
            holder.engText = (TextView) convertView.findViewById(R.id.txtDailyEngMurli);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The item at this position must be non-null, since both of its names are read here.
        LanguageItem languageItem = items.get(position);
        holder.langText.setText(languageItem.langName);
        holder.engText.setText(languageItem.engName);

        return convertView;
    }

    private class ViewHolder {
        TextView langText, engText;
    }
}
