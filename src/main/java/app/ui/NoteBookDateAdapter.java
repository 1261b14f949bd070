/*
 * Lists notebook notes as rows, each showing a countdown serial, the note's date and a heading
 * chosen from its fields. getView reuses a recycled row when given one; otherwise it inflates the
 * row layout, caches the child views in a ViewHolder stored as the view's tag, and applies one
 * shared typeface. bindView then fills that holder from the note at the given position. Taps on
 * the delete icon and on the row body both go to the one listener passed in, with the position and
 * the tapped view. setItems swaps the list that getCount and bindView read.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.model.MurliNote;
import app.listener.MurliNoteBookItemListener;

public class NoteBookDateAdapter extends BaseAdapter {
    private Context context;
    ArrayList<MurliNote> items;
    MurliNoteBookItemListener clickListener;
    Typeface typeface;

    public NoteBookDateAdapter(Context context, ArrayList<MurliNote> list, MurliNoteBookItemListener listener) {
        this.context = context;
        items = list;
        clickListener = listener;
        // The font is loaded once here, from the asset path held in a string resource, so every
        // row shares the same Typeface instead of loading it for each row.
        typeface = Typeface.createFromAsset(context.getAssets(),context.getString(R.string.font_lato_regular));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row needs the view lookups; a recycled row already carries its holder in
        // the tag and already has its fonts set.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.murli_note_book_dates_list_item_layout, null, false);
            viewHolder = new ViewHolder();
            viewHolder.layout =(RelativeLayout) convertView.findViewById(R.id.rLayout);
            viewHolder.serialView = (TextView) convertView.findViewById(R.id.txtViewSno);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.txtMurliDate);
            viewHolder.headingView = (TextView) convertView.findViewById(R.id.txtMurliNoteBookHeading);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteEntry);
            viewHolder.serialView.setTypeface(typeface);
            viewHolder.dateView.setTypeface(typeface);
            viewHolder.headingView.setTypeface(typeface);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position,viewHolder);
        return convertView;
    }

    private void bindView(final int position, ViewHolder viewHolder) {
        MurliNote note = items.get(position);
        viewHolder.dateView.setText(note.date);
        // Serials count down: with 5 notes, position 0 shows "5)" and position 4 shows "1)". The
        // subtraction runs before the string concatenation.
        viewHolder.serialView.setText(getCount() - position + ")");
        // The heading is the first non-empty section of the note.
        String heading;
        // TextUtils.isEmpty treats both null and "" as empty. A note with no heading and no
        // question but with an answer shows the answer; a note with every field empty shows "".
        heading = !TextUtils.isEmpty(note.heading)?note.heading:!TextUtils.isEmpty(note.question)?note.question:!TextUtils.isEmpty(note.answer)?note.answer:
                !TextUtils.isEmpty(note.murli)?note.murli:!TextUtils.isEmpty(note.dharanaOne)?note.dharanaOne:!TextUtils.isEmpty(note.dharanaTwo)?note.dharanaTwo:
                !TextUtils.isEmpty(note.varadanam)?note.varadanam:!TextUtils.isEmpty(note.slogan)?note.slogan:!TextUtils.isEmpty(note.misc)?note.misc:"";
        viewHolder.headingView.setText(heading);
        // New listeners are set on every bind, so a recycled row reports the position it now shows
        // rather than the one it was first created for.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position,view);
            }
        });
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position,view);
            }
        });
    }
    public void setItems(ArrayList<MurliNote> items){
        this.items = items;
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView serialView;
        TextView dateView;
        TextView headingView;
        ImageView deleteButton;
    }
}
