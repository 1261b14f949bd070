/*
 * A swipeable pager of question details. onCreateView reads the start page and other values from
 * the arguments and then runs the base flow; setupAdapter does nothing, because the query happens
 * in loadData. Each resume re-queries by author, copies every row into items, and rebuilds
 * QaPagerAdapter at startPage. Selecting a page marks that question read and passes its author
 * name to the callback.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.ui.QaPagerAdapter;

import app.common.AppConstants;

import app.listener.QaCallback;

import app.model.QaItem;

import app.enums.Author;

public class PagerQaFragment extends BaseQaFragment {

    Context context;
    QaCallback callback;

    QaItem selectedItem;

    Boolean isLoaded = false;
    int questionNumber;
    String authorName;
    /**
     * Comes from the list position argument; every rebuild returns the pager to this page.
     */
    int startPage;

    ArrayList<QaItem> items = new ArrayList<QaItem>();

    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        // Requires an arguments bundle.
        questionNumber = bundle.getInt(AppConstants.questionNumberKey);
        authorName = bundle.getString(AppConstants.authorKey);
        startPage = bundle.getInt(AppConstants.listItemPositionKey);
        // The base onCreateView calls setupPager while items is still empty; the pages are filled
        // on the first resume.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        rootView = inflater.inflate( R.layout.qa_details_fragment_pager_layout, null);
    }

    @Override
    protected void bindViews(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.viewPagerQueAndAns);
    }

    @Override
    protected void setupAdapter() {

    }

    /**
     * items is refilled from the cursor rows, one QaItem each, and the pager is then rebuilt from
     * the list.
     */
    @Override
    protected void loadData(Author name) {
        // Cleared first, so a reload replaces the pages instead of adding to them.
        items.clear();
        // set content of items
        if(dataSource != null) {
            cursor = dataSource.getQuestionsByAuthor(name);
        }
        // An empty result is already after the last row, so items stays empty.
        this.cursor.moveToFirst();
        QaItem item;
        while (!this.cursor.isAfterLast()) {
            item = new QaItem();
            item.id    	 	 	= this.cursor.getInt(cursor.getColumnIndex("_id"));
            item.authorName 	= this.cursor.getString(cursor.getColumnIndex("KEY_AUTHOR_NAME"));
            item.question   	= this.cursor.getString(cursor.getColumnIndex("KEY_QUESTION"));
            item.answer     	= this.cursor.getString(cursor.getColumnIndex("KEY_ANSWER"));
            items.add(item);
            this.cursor.moveToNext();
        }
        setupPager();
    }

    @Override
    protected void setupPager() {
        PagerAdapter adapter = new QaPagerAdapter(context, items);
        viewPager.setAdapter(adapter);
        // Runs on every reload, so a resume goes back to startPage, not to the page last viewed.
        viewPager.setCurrentItem(startPage);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                Log.e(" ", viewPager.getCurrentItem()+" : jordan");
                // The position indexes items, which was built in the same order as the pages.
                markRead(items.get(position).id);
                // setCallback must be called before the first page change.
                callback.onToolbarTitleChanged(items.get(position).authorName);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the toolbar-title updates sent from onPageSelected.
     */
    public void setCallback(QaCallback callback) {
        this.callback = callback;
    }

    public void setSelectedItem(QaItem item) {
        this.selectedItem = item;
    }

}
