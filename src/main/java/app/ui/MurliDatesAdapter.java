/*
 * Shows one row per murli date in a RecyclerView. A tapped row opens the format-type screen with
 * that entry's model attached. onCreateViewHolder inflates rows with an inflater built once in the
 * constructor. onBindViewHolder sets the date text and a click listener tied to the bound
 * position.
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
import com.obnenix.chitchatwithmaharathis.activities.AvyaktMurliFormatTypeActivity;
import com.obnenix.chitchatwithmaharathis.models.AvyakthMurliURLs;

import java.util.List;

public class MurliDatesAdapter extends RecyclerView.Adapter<MurliDatesAdapter.DateViewHolder> {
	Context context;
	List<AvyakthMurliURLs> murliUrls;
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private final LayoutInflater inflater;

	public MurliDatesAdapter(Context context, List<AvyakthMurliURLs> murliUrls) {
		inflater = LayoutInflater.from(context);
		this.murliUrls = murliUrls;
		this.context = context;
	}

	/**
	 * Puts the whole model at position in the intent under "avyakth_murli_model". The activity is
	 * started from the adapter's stored context rather than the view's context.
	 */
	private void openMurli(int position, View view) {
		Intent intent = new Intent(view.getContext(), AvyaktMurliFormatTypeActivity.class);
		AvyakthMurliURLs avyakthMurliModel = murliUrls.get(position);
		intent.putExtra("avyakth_murli_model", avyakthMurliModel);
		context.startActivity(intent);
	}

	@Override
	public int getItemCount() {
		return murliUrls.size();
	}

	@Override
	public void onBindViewHolder(DateViewHolder holder, int position) {
		String date = murliUrls.get(position).murliDate;
		holder.dateText.setText(date);
		// A new listener on each bind keeps a recycled holder from opening the entry it showed
		// before.
		holder.itemView.setOnClickListener(view -> openMurli(position,view));
	}

	@Override
	public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.avyakth_murli_milan_dates_row_item, parent, false);
		return new DateViewHolder(itemView);
	}

	/**
	 * Caches the date text view found once when the holder is created.
	 */
	public class DateViewHolder extends RecyclerView.ViewHolder {
		TextView dateText;

		DateViewHolder(View itemView) {
			super(itemView);
			dateText = (TextView) itemView.findViewById(R.id.txtAvyakthMurliMilanDates);
		}
	}
}
