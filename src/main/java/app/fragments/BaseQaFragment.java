/*
 * A template for the question screens. onCreateView calls the subclass hooks in a fixed order
 * (inflateView, DAO creation, setupAdapter, bindViews, setupPager), and every onResume reloads
 * data with the host activity's author filter. It also reads and records the ids of questions
 * marked as read through ChitChatRedStatusDao.
 */
package app.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obnenix.chitchatwithmaharathis.activities.QAMainActivity;

import app.database.ChitChatRedStatusDao;
import app.database.QuestionDao;

import app.model.QaItem;

import app.enums.Author;

import app.listener.QaListener;

public abstract class BaseQaFragment extends Fragment {

    /**
     * inflateView must assign this; bindViews and the return value of onCreateView both read it.
     */
    View rootView;
    Cursor cursor;

    protected ListView lv;
    protected GridView gridView;

    protected QuestionDao dataSource;
    protected ChitChatRedStatusDao answerDataSource;
    QaListener listener;
    boolean dataLoaded = false;


    protected abstract void inflateView(LayoutInflater inflater);

    protected abstract void bindViews(View v);

    protected abstract void setupAdapter();

    protected abstract void loadData(Author authorName);

    protected abstract void setupPager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The DAOs exist before setupAdapter so that it can query them, and bindViews runs before
        // setupPager so that the views it finds are ready.
        inflateView(inflater);

        dataSource = new QuestionDao(getActivity());
        answerDataSource = new ChitChatRedStatusDao(getActivity());
        setupAdapter();
        bindViews(rootView);
        setupPager();
        return rootView;
    }


    @Override
    public void onResume(){
        super.onResume();
        // The host must be a QAMainActivity; any other activity makes this cast throw.
        loadData(((QAMainActivity) getActivity()).getAuthorFilter());
    }

    public void refreshQuestions(Author name){
        loadData(name);
    }



    public void setListener(QaListener listener) {
        this.listener = listener;
    }


    /**
     * Returns null when there are no rows, otherwise the ids in cursor order; rows 4 and 9 give
     * {4, 9}. The cursor is closed either way.
     */
    public int [] getAnswerIds() {
        int [] ids = null;
        Cursor cursor = answerDataSource.getRedStatusIds();
        if (cursor != null && cursor.getCount() > 0) {
            ids = new int[cursor.getCount()];
            cursor.moveToFirst();
            do {
                ids[cursor.getPosition()] = cursor.getInt(cursor.getColumnIndex("_id"));
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return  ids;
    }

    /**
     * Records the question id as read.
     */
    protected void markRead(int questionId) {
        // The hasRedStatus check keeps one record per question even when it is opened repeatedly.
        if (answerDataSource != null && !answerDataSource.hasRedStatus(questionId)) {
            answerDataSource.addRedStatus(questionId);
        }
    }

    /**
     * The caller must already have moved the cursor to the tapped row. The listener is told first,
     * and the question is marked read even when no listener is set.
     */
    protected void openQuestion(Cursor cursor, int position){
        QaItem item = new QaItem();
        item.id 	   = cursor.getInt(cursor.getColumnIndex("_id"));
        item.authorName= cursor.getString(cursor.getColumnIndex("KEY_AUTHOR_NAME"));
        item.question  = cursor.getString(cursor.getColumnIndex("KEY_QUESTION"));
        item.answer    = cursor.getString(cursor.getColumnIndex("KEY_ANSWER"));
        if(listener != null) {
            listener.openQaDetail(item, position);
        }
        markRead(item.id);
    }

}
