/*
 * Binds question rows from a database cursor. Each row gets an avatar and an author label from the
 * author column, and a read or unread look from readIds. newView inflates a row, builds its holder
 * and sets the bold typeface once per new view. bindView then reuses that holder for every cursor
 * row. The constructor passes false for auto-requery, so the cursor is not requeried on its own
 * when the data changes.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import app.common.AppConstants;
import androidx.cursoradapter.widget.CursorAdapter;

public class QaCursorAdapter extends CursorAdapter {
	Context context;
	private class QaViewHolder {

		TextView question;
		TextView author;
		ImageView avatar;
		ImageView unreadIcon;
		RelativeLayout rowLayout;
	}

	/**
	 * readIds may be null, and isRead then treats every question as unread.
	 */
	public QaCursorAdapter(final Context context, final Cursor cursor, int[] readIds) {
		super(context, cursor, false);
		this.readIds = readIds;
		this.context=context;
	}

	int[] readIds;

	/**
	 * Linear scan of readIds, so the cost per row grows with the number of read questions. A
	 * repeated ID is harmless because the first match returns.
	 */
	private boolean isRead(int questionId) {
		if (readIds == null)
			return false;

		for (int i = 0; i < readIds.length; i++) {
			if (readIds[i] == questionId)
				return true;
		}

		return false;
	}

	/**
	 * Reads the _id, KEY_AUTHOR_NAME and KEY_QUESTION columns by name. A null author returns
	 * before anything is set, so a recycled row keeps its earlier content. Names are matched to
	 * the three AppConstants authors ignoring case. An author matching none of them leaves the
	 * avatar and texts as they were, but still updates the read state.
	 */
	private void bindCursorRow(QaViewHolder holder, Cursor cursor) {

		int id = cursor.getInt(cursor
				.getColumnIndex("_id"));

		String authorName = cursor.getString(cursor
				.getColumnIndex("KEY_AUTHOR_NAME"));
		String question = cursor.getString(cursor
				.getColumnIndex("KEY_QUESTION"));

		if (authorName == null)
			return;

		if (authorName.equalsIgnoreCase(AppConstants.firstAuthorName)) {

			holder.avatar.setBackgroundResource(R.drawable.dadijanki);
			holder.question.setText(question);
			holder.author.setText("- " + AppConstants.firstAuthorName);
		}

		else if (authorName.equalsIgnoreCase(AppConstants.secondAuthorName)) {
			holder.avatar.setBackgroundResource(R.drawable.gulzarji);
			holder.question.setText(question);
			holder.author.setText("- " + AppConstants.secondAuthorName);
		}

		else if (authorName.equalsIgnoreCase(AppConstants.thirdAuthorName)) {
			holder.avatar.setBackgroundResource(R.drawable.nirwairji);
			holder.question.setText(question);
			holder.author.setText("- " + AppConstants.thirdAuthorName);
		}

		/**
		 * check if question is already read.

		 */

		if (isRead(id)) {
			holder.unreadIcon.setBackgroundResource(R.drawable.mail_read_gold);
			holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
		} else {
			holder.unreadIcon
					.setBackgroundResource(R.drawable.mail_unread_gold);
			// Unread rows get a tinted background. Read rows reset to transparent, so a recycled
			// row does not keep the tint.
			holder.rowLayout.setBackgroundColor(Color.parseColor("#44FECED6"));
		}
	}

	@Override
	public void bindView(final View view, final Context context,
						final Cursor cursor) {

		QaViewHolder holder = (QaViewHolder) view.getTag();
		bindCursorRow(holder, cursor);
	}

	@Override
	public View newView(final Context context, final Cursor cursor,
							   final ViewGroup parent)

	{

		// mContext is the context held by CursorAdapter. Inflating with a null parent means root
		// layout params from the XML are not applied.
		View v = LayoutInflater.from(mContext).inflate(R.layout.qa_list_item,
				null);

		QaViewHolder holder = new QaViewHolder();

		holder.avatar = (ImageView) v.findViewById(R.id.profile_pic);
		holder.question = (TextView) v.findViewById(R.id.question);
		holder.author = (TextView) v.findViewById(R.id.author);
		holder.unreadIcon = (ImageView) v.findViewById(R.id.unread_status_img);
		holder.rowLayout = (RelativeLayout) v.findViewById(R.id.list_row_layout);


		// The font is loaded from assets for each new view, and views reused through bindView keep
		// it.
		Typeface bold = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.font_roboto_condensed_bold));
		holder.question.setTypeface(bold);
		holder.author.setTypeface(bold);

		v.setTag(holder);
		return v;

	}

}
