/*
 * Shows a list of year strings in a RecyclerView. A tapped year opens the dates screen for that
 * year. The holder caches the year text view. onBindViewHolder captures the bound year text in the
 * click lambda, which sends it to the next activity under "avyakth_year".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.AvyakthMurliMilanDatesMenuActivity;

import java.util.List;

public  class MurliYearsAdapter extends RecyclerView.Adapter<MurliYearsAdapter.YearViewHolder> {
    Context context;
    /**
     * Built once in the constructor and used for every inflation in onCreateViewHolder.
     */
    private final LayoutInflater inflater;
    List<String> years;
    public MurliYearsAdapter(Context context, List<String> years) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.years = years;
    }

    /**
     * The intent is built with the view's context but started from the adapter's stored context,
     * so that context must be able to start activities.
     */
    private void openYear(String yearText, View view) {
        Intent intent = new Intent(view.getContext(), AvyakthMurliMilanDatesMenuActivity.class);
        intent.putExtra("avyakth_year", yearText);
        context.startActivity(intent);
    }

    public class YearViewHolder extends RecyclerView.ViewHolder {
        TextView yearText;
        YearViewHolder(View itemView) {
            super(itemView);
            yearText = (TextView) itemView
                    .findViewById(R.id.txtAvyakthMurliYear);
        }
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        final String yearText = String.valueOf(years.get(position));
        holder.yearText.setText(yearText);
        // The lambda holds the final yearText of this bind, so a recycled holder opens the year it
        // now shows.
        holder.itemView.setOnClickListener(view -> openYear(yearText, view));
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.avyakta_murli_years_item, parent,
                false);
        return new YearViewHolder(itemView);
    }
}
