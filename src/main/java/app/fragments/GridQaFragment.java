/*
 * Shows the questions as a grid through QaGridAdapter, which also receives the read ids so it can
 * show them. Each resume re-queries by the current author, swaps the new cursor in, and then
 * refreshes the read ids.
 */
package app.fragments;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obnenix.chitchatwithmaharathis.R;

import app.ui.QaGridAdapter;

import app.enums.Author;

/**
 * Grid of questions with read ids. It keeps its own gridCursor rather than the base cursor.
 */
public class GridQaFragment extends BaseQaFragment {

    QaGridAdapter adapter;
    Cursor gridCursor;

    @Override
    public void onResume(){
        super.onResume();
        // The adapter exists only after onCreateView. When it does, the read ids are re-read
        // and the grid is redrawn.
        if (adapter != null) {
            adapter.setReadIds(getAnswerIds());
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void inflateView(LayoutInflater inflater) {
        // Inflated without a parent, and stored in the base rootView.
        this.rootView = inflater.inflate( R.layout.qa_grid_fragment_layout, null);
    }

    @Override
    protected void bindViews(View v) {
        gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The adapter item is a cursor; it is moved to the tapped row before openQuestion
                // reads its columns.
                Cursor cursor = (Cursor) gridView.getAdapter().getItem(position);
                cursor.moveToPosition(position);
                openQuestion(cursor, position);
            }
        });
    }

    @Override
    protected void setupAdapter() {
        // query
        if(dataSource != null) {
            // The first query, taken before setupPager builds the adapter, covers all authors.
            this.gridCursor = dataSource.getQuestionsByAuthor(Author.AUTHOR_ALL);
        }


    }

    @Override
    protected void loadData(Author name) {
        if(dataSource != null) {
            this.gridCursor = dataSource.getQuestionsByAuthor(name);
        }
        if (adapter != null) {
            // On resume the adapter already exists, so the new query is swapped straight in; the
            // read ids are refreshed afterwards in onResume.
            adapter.changeCursor(gridCursor);
        }
    }

    @Override
    protected void setupPager() {
        //setup adapter
        adapter = new QaGridAdapter(getActivity(), this.gridCursor, getAnswerIds());
        // The read ids are captured here once; only onResume refreshes them later.
        gridView.setAdapter(adapter);
    }
}
