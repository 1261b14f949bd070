/*
 * Shows the questions as a list through QaCursorAdapter, using the base cursor field. It follows
 * the same creation and reload flow as the base class, and logs an analytics event on each tap.
 * Unlike the grid, its resume does not refresh the read ids.
 */
package app.fragments;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnenix.chitchatwithmaharathis.R;

import app.ui.QaCursorAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import app.enums.Author;

public class ListQaFragment extends BaseQaFragment {

    QaCursorAdapter adapter;

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate( R.layout.qa_list_fragment_layout, null);
    }

    @Override
    protected void bindViews(View v) {
        lv = (ListView) v.findViewById(R.id.question_list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The event is logged before the detail opens.
                AnalyticsLogger.logEvent(getContext(), AnalyticsEvent.ACTION_QA_LIST_QA_DETAIL);
                Cursor cursor = (Cursor) lv.getAdapter().getItem(position);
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
            cursor = dataSource.getQuestionsByAuthor(Author.AUTHOR_ALL);
        }
    }

    @Override
    protected void loadData(Author name){
        if(dataSource != null) {
            cursor = dataSource.getQuestionsByAuthor(name);
        }
        if (adapter != null) {
            // Skipped if the adapter does not exist yet; otherwise the list shows the new query.
            adapter.changeCursor(cursor);
        }
    }

    @Override
    protected void setupPager() {
        //setup adapter
        adapter = new QaCursorAdapter(getActivity(), cursor, getAnswerIds());
        // The read ids are given to the adapter only here.
        lv.setAdapter(adapter);
    }
}
