/*
 * Lists MilanDates records as cards. Each card shows a numbered title, the arrival, departure and
 * seva zone values, and an other-zone line when one exists. Tapping a card expands or collapses
 * its detail layout and swaps the more and less icons.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.MilanDates;

import java.util.List;

public class MilanDatesAdapter extends ArrayAdapter<MilanDates> {

    List<MilanDates> milanDates;
    Context context;

    public MilanDatesAdapter(Context context, List<MilanDates> milanDates) {
        super(context, R.layout.baba_milan_dates_row_item_layout, milanDates);
        this.milanDates = milanDates;
        this.context = context;
    }

    /**
     * Replaces only this field, which getCount and getView read. The ArrayAdapter base keeps the
     * list given to the constructor, and nothing here notifies observers, so the caller must
     * trigger a redraw.
     */
    public void setMilanDates(List<MilanDates> milanDates) {
        this.milanDates = milanDates;
    }

    @Override
    public int getCount() {
        return milanDates.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and does not use convertView, so a card's expanded state
        // lives only in the view currently shown.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.baba_milan_dates_row_item_layout, null);

        TextView txtMilanDate = (TextView) rowView.findViewById(R.id.milanDate);
        final ImageView imgMore = (ImageView) rowView.findViewById(R.id.imgMore);
        final LinearLayout layoutMore = (LinearLayout) rowView.findViewById(R.id.layoutMore);

        TextView txtArrivalDate = (TextView) rowView.findViewById(R.id.arrivalDate);
        TextView txtDepartureDate = (TextView)rowView.findViewById(R.id.departureDate);
        TextView txtSevaZoneDate = (TextView) rowView.findViewById(R.id.sevaZoneDate);

        TextView txtOtherZoneHeading = (TextView)rowView.findViewById(R.id.otherZoneHeading);
        TextView txtOtherZoneDate = (TextView)rowView.findViewById(R.id.otherZoneDate);
        final CardView cardView = (CardView)rowView.findViewById((R.id.cv));

        MilanDates milanDate = milanDates.get(position);
        // With milanNo 3, the title reads 3) followed by milanDate.
        txtMilanDate.setText(milanDate.milanNo + ") " + milanDate.milanDate);

        txtArrivalDate.setText(milanDate.arrivalDate);
        txtDepartureDate.setText(milanDate.departureDate);
        txtSevaZoneDate.setText(milanDate.sevaZone);


        // otherZone must be non-null. When it is empty, both other-zone views keep the visibility
        // the layout gives them.
        if(!milanDate.otherZone.isEmpty()){
            txtOtherZoneHeading.setVisibility(View.VISIBLE);
            txtOtherZoneDate.setVisibility(View.VISIBLE);
            txtOtherZoneDate.setText(milanDate.otherZone);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE and GONE are handled; a layout left INVISIBLE stays as it is on
                // tap.
                if(layoutMore.getVisibility() == View.VISIBLE){
                    layoutMore.setVisibility(View.GONE);
                    imgMore.setBackgroundResource(R.drawable.more);
                } else if(layoutMore.getVisibility() == (View.GONE)){
                    layoutMore.setVisibility(View.VISIBLE);
                    imgMore.setBackgroundResource(R.drawable.less);
                }
            }
        });

        return rowView;
    }
}
