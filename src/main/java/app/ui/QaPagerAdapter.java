/*
 * Pages through a list of question-and-answer items, one page per item. instantiateItem inflates a
 * fresh page, fills a question view and an answer view with labelled, coloured text, and adds the
 * page to the pager. The page itself is the key it returns; isViewFromObject matches that key by
 * identity, and destroyItem removes it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.model.QaItem;

public class QaPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<QaItem> questions;
    private String TAG = QaPagerAdapter.class.getSimpleName();

    public QaPagerAdapter(Context context, ArrayList<QaItem> list){
        this.context = context;
        this.questions = list;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        QaItem questionItem = questions.get(position);
        View page=((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.qa_details_fragment_layout, null);

        // 10 is the length of "Question: ", so only that label is coloured red and the question
        // text is not.
        int headerQuestionLength = 10;
        String formattedQuestion= "Question: "+questionItem.question;
        SpannableStringBuilder str = new SpannableStringBuilder(formattedQuestion);
        str.setSpan(new ForegroundColorSpan(Color.RED), 0, headerQuestionLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvHeaderQuestion = (TextView) page.findViewById(R.id.header_question);
        tvHeaderQuestion.setText(str);

        // The typeface is loaded from assets every time a page is built, and both text views on
        // the page share it.
        Typeface roboto = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_medium));
        tvHeaderQuestion.setTypeface(roboto);

        // Literal backslash-n pairs in the stored answer become real line breaks. The label
        // "Answer: " is 8 characters long, which matches headerAnswerLength, so only the label
        // takes the dark red colour.
        String formattedAnswer = "Answer: "+questionItem.answer.replace("\\n","\n");
        int headerAnswerLength = 8;
        SpannableStringBuilder formattedAnswerStr = new SpannableStringBuilder(formattedAnswer);
        formattedAnswerStr.setSpan(new ForegroundColorSpan(Color.parseColor("#A60A22")), 0, headerAnswerLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvHeaderAnswer = (TextView) page.findViewById(R.id.answer);
        tvHeaderAnswer.setText(formattedAnswerStr);
        tvHeaderAnswer.setTypeface(roboto);

        ((ViewPager) container).addView(page,0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
