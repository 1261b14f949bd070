/*
 * Shows question cells from a cursor, marks each one read or unread by looking up its _id in an
 * int array, and picks a thumbnail from the row's author name. The read array can be replaced
 * through setReadIds and is checked on every bind, so a change shows up the next time a cell is
 * bound. Two alpha animations are built once in the constructor and shared by all cells.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import androidx.cursoradapter.widget.CursorAdapter;
import app.common.AppConstants;

/**
 * Grid of questions from a cursor. The override newView builds a cell and caches its views in the tag.
 * The override bindView fills that cell from the current cursor row.
 */
public class QaGridAdapter extends CursorAdapter {
    int[] readIds;
    AlphaAnimation readAnimation,unreadAnimation;

    public QaGridAdapter(Context context, Cursor cursor, int[] readIds){
        super(context,cursor,false);
        this.readIds = readIds;
        // Both animations have zero duration and keep their end state, so they act as fixed alpha
        // settings: unread thumbnails stay at 0.8 opacity and read ones at full opacity.
        unreadAnimation = new AlphaAnimation(1.0f, 0.8f);
        readAnimation = new AlphaAnimation(0.8f, 1.0f);
        unreadAnimation.setDuration(0);
        readAnimation.setDuration(0);
        unreadAnimation.setFillAfter(true);
        readAnimation.setFillAfter(true);
    }
    // Items whose id is listed here are shown as read.
    private boolean isRead(int id){
        // A null array means no item counts as read; otherwise the ids are scanned in order.
        if(readIds == null)
            return false;
        for(int i =0;i<readIds.length;i++){
            if(readIds[i] == id)
                return true;
        }
        return false;
    }
    private void bindItem(GridViewHolder viewHolder, Cursor cursor){
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String authorName = cursor.getString(cursor.getColumnIndex("KEY_AUTHOR_NAME"));
        // Numbers follow cursor order and start at one: the row at cursor position 0 shows "1".
        viewHolder.questionNumber.setText(cursor.getPosition() + 1 + "");
        // Each branch sets every status view, so a recycled cell never keeps the look of the other
        // state.
        if(isRead(id)){
            viewHolder.statusLayout.setBackgroundResource(R.drawable.ic_tranparent);
            viewHolder.unreadStatus.setBackgroundResource(R.drawable.mail_read_gold);
            viewHolder.thumbnail.setAnimation(readAnimation);
        }else{
            viewHolder.statusLayout.setBackgroundResource(R.drawable.grid_view_unread_background);
            viewHolder.unreadStatus.setBackgroundResource(R.drawable.mail_unread_gold);
            viewHolder.thumbnail.setAnimation(unreadAnimation);
        }

        // Names are compared against three constants, ignoring case. A null name, or one that
        // matches none of them, leaves the thumbnail background as it was.
        if(authorName != null){
            if(authorName.equalsIgnoreCase(AppConstants.jankiDadiName)) {
                viewHolder.thumbnail.setBackgroundResource(R.drawable.dadijanki);
            }else if(authorName.equalsIgnoreCase(AppConstants.guljarDadiName)){
                viewHolder.thumbnail.setBackgroundResource(R.drawable.gulzarji);
            }else if(authorName.equalsIgnoreCase(AppConstants.nirwairBhaiName)){
                viewHolder.thumbnail.setBackgroundResource(R.drawable.nirwairji);
            }
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // newView stores the holder as the tag, so this cast holds for every view this adapter
        // created.
        GridViewHolder viewHolder = (GridViewHolder) view.getTag();
        bindItem(viewHolder,cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.qa_grid_item, null);
        GridViewHolder holder = new GridViewHolder();
        holder.questionNumber = (TextView) view.findViewById(R.id.question_no);
        holder.thumbnail = (ImageView) view.findViewById(R.id.grid_item_img);
        holder.statusLayout = (RelativeLayout) view.findViewById(R.id.item_status_layout);
        holder.unreadStatus = (ImageView) view.findViewById(R.id.unread_status_img);
        view.setTag(holder);
        return view;
    }
    public void setReadIds(int[] ids){
        this.readIds = ids;
    }

    private class GridViewHolder {
        TextView questionNumber;
        ImageView thumbnail;
        RelativeLayout statusLayout;
        ImageView unreadStatus;
    }

}
