/*
 * A language menu for the murli of a chosen date. Tapping one of the eight language rows logs an
 * analytics event and opens the format-type screen, passing the date and the language. The footer
 * button only shows an interstitial ad; the international menu opens from the ad-closed callback,
 * which first asks AdHelper to load an interstitial again. The date defaults to TODAY_MURLI, but
 * readArguments replaces it with the "murli_date" argument.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.model.LanguageItem;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.InternationalMurlisMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MurliFormatTypeMenuActivity;

import java.util.ArrayList;

import app.ui.DailyMurliLangAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;

import enums.MurliDate;

import app.model.MurliLanguage;

public class MurliMenuFragment
        extends Fragment
        implements AdHelper.AdListener {

    // ui
    AdHelper adManager;
    Button footerButton;
    ListView listView;

    // data source
    ArrayList<LanguageItem> languages;

    /**
     * Replaced in onCreateView by the argument value, so a missing "murli_date" key leaves it
     * null.
     */
    MurliDate selectedDate;

    // constructor
    public MurliMenuFragment() {
        selectedDate = MurliDate.TODAY_MURLI;
    }

    // data source - private
    private void readArguments() {
        // Requires the fragment to have an arguments bundle.
        this.selectedDate = (MurliDate) getArguments().getSerializable("murli_date");
    }

    // ui - binding
    private void setupFooterClick() {
        footerButton.setOnClickListener(this::onFooterClick);
    }

    private void setupList() {
        // The row order comes from languages and must match the position switch in
        // onLanguageClick.
        DailyMurliLangAdapter adapter = new DailyMurliLangAdapter(getContext(), languages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onLanguageClick);
    }

    // ui
    private void initViews(View view) {
        footerButton = (Button) view.findViewById(R.id.btnListFooter);
        listView = (ListView) view.findViewById(R.id.listviewDailyMurliLangType);
        // Must run before setupList, which hands the list to the adapter.
        buildLanguages();

        setupFooterClick();
        setupList();
    }

    // ui - event
    private void onFooterClick(View v) {
        // The footer never navigates by itself. Navigation waits for onInterstitialClosed.
        adManager.showInterstitial();
    }


    /**
     * A row position chooses the language, the analytics label and the event. Positions 0 to 7
     * follow the buildLanguages order, so position 2 gives Telugu.
     */
    private void onLanguageClick(
            AdapterView parent,
            View view,
            int position,
            long id) {

        MurliLanguage selectedLanguage = null;
        String languageToAnalyse = null;
        AnalyticsEvent event = null;
        Bundle mParams = new Bundle();
        switch (position) {
            case 0:
                selectedLanguage = MurliLanguage.HINDI_MURLI;
                languageToAnalyse = "HINDI_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_HINDI_M;
                break;
            case 1:
                selectedLanguage = MurliLanguage.ENGLISH_MURLI;
                languageToAnalyse = "ENGLISH_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_ENGLISH_M;
                break;
            case 2:
                selectedLanguage = MurliLanguage.TELUGU_MURLI;
                languageToAnalyse = "TELUGU_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_TELUGU_M;
                break;
            case 3:
                selectedLanguage = MurliLanguage.TAMIL_MURLI;
                languageToAnalyse = "TAMIL_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_TAMIL_M;
                break;
            case 4:
                selectedLanguage = MurliLanguage.KANNADA_MURLI;
                languageToAnalyse = "KANNADA_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_KANNADA_M;
                break;
            case 5:
                selectedLanguage = MurliLanguage.MALAYALAM_MURLI;
                languageToAnalyse = "MALAYALAM_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_MALAYALAM_M;
                break;
            case 6:
                selectedLanguage = MurliLanguage.NEPAL_MURLI;
                languageToAnalyse = "NEPAL_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_NEPAL_M;
                break;
            case 7:
                selectedLanguage = MurliLanguage.ODIA_MURLI;
                languageToAnalyse = "ODIA_MURLI";
                event = AnalyticsEvent.ACTION_M_MENU_TO_ODIA_M;
                break;
            default:
                break;
        }
        // The key is the label and the value is the enum name; for position 1 both are
        // "ENGLISH_MURLI".
        mParams.putString(languageToAnalyse, selectedLanguage.name());
        AnalyticsLogger.logEventWithParams(getContext(), event, mParams);
        // The chosen date and language go to the next screen under the same keys that
        // readArguments uses.
        startActivity(new Intent(getContext(), MurliFormatTypeMenuActivity.class)
                .putExtra("murli_date", selectedDate)
                .putExtra("murli_type", selectedLanguage));
    }

    private void openInternationalMenu() {
        // Uses the same ad unit id that was given to AdHelper.create.
        adManager.loadInterstitial(R.string.ad_interstitial_id);
        startActivity(new Intent(getContext(), InternationalMurlisMenuActivity.class)
                .putExtra("murli_date", selectedDate));
    }

    // data source
    private void buildLanguages() {
        // A new list is made on every call, so rebuilding the view does not add duplicate rows.
        // Each item pairs an English name with a native-script label.
        languages = new ArrayList<>();
        LanguageItem hindi = new LanguageItem("Hindi", "हिंदी मुरली");
        languages.add(hindi);
        LanguageItem english = new LanguageItem("English", "English Murli");
        languages.add(english);
        LanguageItem telugu = new LanguageItem("Telugu", "తెలుగు మురళి");
        languages.add(telugu);
        LanguageItem tamil = new LanguageItem("Tamil", "தமிழ் முரளி");
        languages.add(tamil);
        LanguageItem kannada = new LanguageItem("Kannada", "ಕನ್ನಡ ಮುರಳಿ");
        languages.add(kannada);
        LanguageItem malayalam = new LanguageItem("Malayalam", "മലയാളം മുരളി");
        languages.add(malayalam);
        LanguageItem nepal = new LanguageItem("Nepal", "नेपाली मुरली");
        languages.add(nepal);
        LanguageItem odia = new LanguageItem("Odia", "ଓଡିଅ ମୁର୍ଲି");
        languages.add(odia);
    }

    @Override
    public void onInterstitialClosed() {
        openInternationalMenu();
    }

    /* Android callbacks */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_murali_menu_lang, container, false);

        // Passing this as the listener is how onInterstitialClosed gets called back.
        this.adManager = AdHelper.create(getActivity(), this, R.string.ad_interstitial_id);
        readArguments();
        initViews(view);

        return view;
    }

}
