/*
 * RecyclerView holder base that keeps the view type given at construction and reports the item's
 * layout position.
 */
package quotes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TypedViewHolder extends RecyclerView.ViewHolder {

    int viewType;


    public TypedViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public int getItemPosition() {
        return getLayoutPosition();
    }

}
