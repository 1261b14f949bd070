/*
 * Builds the about screen. It sets bold and regular fonts loaded from assets on the headers and
 * body, shows the about text with clickable web links, and sends three buttons to the share, rate
 * and feedback helpers. onCreateView stores the activity as context before setupViews, which needs
 * it to load the fonts.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnenix.chitchatwithmaharathis.R;

import utils.DialogHelper;
import helpers.FeedbackHelper;
import helpers.RatingHelper;
import helpers.ShareHelper;

public class AboutFragment extends Fragment implements View.OnClickListener {


    /**
     * Assigned in onCreateView and read by setupViews to reach assets and strings.
     */
    Context context;


    /*
    * Set up view
    * */
    private void setupViews(View view) {

        //set font
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_condensed_bold));
        // The asset paths of both fonts come from string resources.
        Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_roboto_condensed_regular));

        TextView aboutAppHeader = view.findViewById(R.id.about_app_header);
        TextView aboutAppContent = view.findViewById(R.id.about_app_content);

        TextView appInfoHeader = view.findViewById(R.id.app_info_header);
        TextView appInfoContent = view.findViewById(R.id.app_info_content);

        appInfoHeader.setTypeface(tfBold);
        appInfoContent.setTypeface(tfRegular);

        // "9.4" is appended to the about text; the feedback call below passes the same string.
        SpannableString s = new SpannableString(getActivity().getResources().getString(R.string.about_about_text)+"9.4");
        // Linkify turns web URLs into link spans. The movement method set next is what makes taps
        // on those spans work.
        Linkify.addLinks(s, Linkify.WEB_URLS);

        aboutAppContent.setMovementMethod(LinkMovementMethod.getInstance());

        aboutAppContent.setText(s);

        aboutAppHeader.setTypeface(tfBold);

        aboutAppContent.setTypeface(tfRegular);

        view.findViewById(R.id.btnShareAppLink).setOnClickListener(this);
        view.findViewById(R.id.btnRateApp).setOnClickListener(this);
        view.findViewById(R.id.btnFeedback).setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.qa_about_fragment_layout, container, false);

        // Must run before setupViews, which reads context at once.
        context = getActivity();
        setupViews(view);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btnShareAppLink :
                // The shared link is built from this app's package name.
                ShareHelper.shareText(getContext(), "https://play.google.com/store/apps/details?id="+getActivity().getPackageName(),"Share via", R.string.app_name);
                break;

            case R.id.btnRateApp:
                RatingHelper.rateApp(getActivity());
                break;
            case R.id.btnFeedback:
                // Feedback is sent only from onConfirm, that is, after the user presses OK in the
                // dialog.
                DialogHelper.showConfirmDialog(getActivity(), "Share Feedback", "Please choose any one of the mail only to give feedback", "OK", "", "", new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        FeedbackHelper.sendFeedback(getActivity(), R.string.app_name, "9.4");
                    }
                });
                break;
        }
    }
}
