/*
 * Looks up one murli URL for a chosen day, language and format in the Firebase Realtime Database
 * and hands it to a MurliCallback. load() runs startListening on AsyncTask's executor, which
 * builds a date-based path from the source and attaches valueListener there. On the first data
 * event, onDataReceived uses convertFormat to move the format's fields into the per-language
 * slots, picks the language's slot and calls onSuccess. The listener then detaches itself, so each
 * load produces one callback. setCallback must be called before load(), because every path calls
 * the callback without a null check.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.helper.DateFormatter;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import model.DownloadType;
import model.MurliData;
import app.model.MurliLanguage;
import enums.MurliDate;

public class MurliLoader {

    private MurliLanguage language;
    private DownloadType format;
    private MurliDate source;
    /**
     * Set by setCallback; read from the database listener and from onDataReceived.
     */
    Context context;
    MurliCallback callback;
    /**
     * Assigned in startListening; removeValueListener relies on it, so detaching only works after
     * load() has run.
     */
    Firebase dbReference;
    /**
     * Kept across reads and not reset before a new value is chosen.
     */
    private String result;
    private static String logTag = "e";

    /**
     * Attached with addValueEventListener, which fires for the current value and again on later
     * changes; both handlers remove it, turning it into a single read.
     */
    ValueEventListener valueListener = new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // When the node at the path holds nothing, this yields null, which onDataReceived
            // reports as onUnavailable.
            MurliData murliData = dataSnapshot.getValue(MurliData.class);
            onDataReceived(murliData);
            // Detached after the callback has run, so the receiver has already been notified when
            // the listener is removed.
            removeValueListener();
        }

        @Override
        public void onCancelled(FirebaseError databaseError) {
            callback.onError(databaseError.toString());
            removeValueListener();
            System.out.println("The read failed: " + databaseError.getCode());
        }
    };

    public MurliLoader(Context context, MurliLanguage language, DownloadType format, MurliDate source){
        this.context = context;
        this.language = language;
        this.format = format;
        this.source = source;
    }

    /**
     * Maps the requested day to the date string that names its database node. An unmatched source
     * returns null, and string concatenation in startListening then appends the literal text
     * "null" to the path.
     */
    private String getSourcePath(){
        switch (source){
            case TODAY_MURLI:
                return DateFormatter.formatToday(context);
            case YDAY_MURLI:
                return DateFormatter.formatYesterday(context);
            case DBYDAY_MURLI:
                return DateFormatter.formatDayBeforeYesterday(context);
        }
        return null;
    }

    /**
     * Normalises any format into the language slots used for PDFs, so onDataReceived can read
     * every format through one set of getters. For example, MP3_ESSENCE_MURLI copies
     * tamilEssenceMp3 into the Tamil slot. Languages a format does not copy keep a new MurliData's
     * default values, so Nepal under MP3_ESSENCE_MURLI reads whatever that default is. Any
     * exception, including a null format, returns null; the getter call in onDataReceived then
     * throws and is reported through onError.
     */
    private MurliData convertFormat(MurliData murliData, DownloadType format){
        MurliData data = new MurliData();
        try{
            switch (format){
                case PDF_MURLI:
                    data.setHindiMurli(murliData.getHindiMurli());
                    data.setEnglishMurli(murliData.getEnglishMurli());
                    data.setTeluguMurli(murliData.getTeluguMurli());
                    data.setTamilMurli(murliData.getTamilMurli());
                    data.setNepalMurli(murliData.getNepalMurli());
                    data.setKannadaMurli(murliData.getKannadaMurli());
                    data.setMalayalamMurli(murliData.getMalayalamMurli());
                    data.setOdiaMurli(murliData.getOdiaMurli());
                    data.setDeutschMurli(murliData.getDeutschMurli());
                    data.setSpanishMurli(murliData.getSpanishMurli());
                    data.setItalianoMurli(murliData.getItalianoMurli());
                    data.setTamilLankaMurli(murliData.getTamilLankaMurli());
                    data.setChineseMurli(murliData.getChineseMurli());
                    data.setFrenchMurli(murliData.getFrenchMurli());
                    data.setGreekMurli(murliData.getGreekMurli());
                    data.setHungarianMurli(murliData.getHungarianMurli());
                    data.setKorianMurli(murliData.getKorianMurli());
                    data.setPolishMurli(murliData.getPolishMurli());
                    data.setPortugueseMurli(murliData.getPortugueseMurli());
                    data.setSindhiMurli(murliData.getSindhiMurli());
                    data.setThaiMurli(murliData.getThaiMurli());
                    break;
                case MP3_FULL_MURLI:
                    data.setHindiMurli(murliData.hindiFullMp3);
                    data.setEnglishMurli(murliData.englishFullMp3);
                    data.setTeluguMurli(murliData.teluguFullMp3);
                    data.setTamilMurli(murliData.tamilFullMp3);
                    data.setNepalMurli(murliData.nepalFullMp3);
                    data.setKannadaMurli(murliData.kannadaFullMp3);
                    data.setMalayalamMurli(murliData.malayalamFullMp3);
                    data.setOdiaMurli(murliData.odiaFullMp3);
                    break;
                case MP3_ESSENCE_MURLI:
                    data.setHindiMurli(murliData.hindiEssenceMp3);
                    data.setEnglishMurli(murliData.englishEssenceMp3);
                    data.setTeluguMurli(murliData.teluguEssenceMp3);
                    data.setTamilMurli(murliData.tamilEssenceMp3);
                    data.setKannadaMurli(murliData.kannadaEssenceMp3);
                    break;
                case MP3_MADHUBAN_MURLI:
                    data.setHindiMurli(murliData.madhubanMp3);
                    break;
            }
        }catch (Exception e){
            return null;
        }

        return data;
    }

    private void startListening() {
        String murliPath = getSourcePath();
        // Each date has its own child under murli-urls, and that child holds all languages and
        // formats for the day.
        dbReference = new Firebase("https://your-project-id-default-rtdb.firebaseio.com/murli-urls/" + murliPath);
        dbReference.addValueEventListener(valueListener);
    }

    private void onDataReceived(MurliData data){
        // Missing data is reported as unavailable rather than as an error; the listener is still
        // removed afterwards by onDataChange.
        if(data == null){
            callback.onUnavailable("Data Not Available in Firebase");
            return;
        }
        try{
            MurliData murliData = convertFormat(data,format);
            //region Get respective Murli as per User Language
            switch (language){
                case HINDI_MURLI:
                    // A null or empty URL becomes "", so onSuccess receives an empty string rather
                    // than null when a language has no entry for the chosen format.
                    result = TextUtils.isEmpty(murliData.getHindiMurli())?"": murliData.getHindiMurli();
                    break;
                case ENGLISH_MURLI:
                    result = TextUtils.isEmpty(murliData.getEnglishMurli())?"": murliData.getEnglishMurli();
                    break;
                case TELUGU_MURLI:
                    result = TextUtils.isEmpty(murliData.getTeluguMurli())?"": murliData.getTeluguMurli();
                    break;
                case TAMIL_MURLI:
                    result = TextUtils.isEmpty(murliData.getTamilMurli())?"": murliData.getTamilMurli();
                    break;
                case KANNADA_MURLI:
                    result = TextUtils.isEmpty(murliData.getKannadaMurli())?"": murliData.getKannadaMurli();
                    break;
                case MALAYALAM_MURLI:
                    result = TextUtils.isEmpty(murliData.getMalayalamMurli())?"": murliData.getMalayalamMurli();
                    break;
                case NEPAL_MURLI:
                    result = TextUtils.isEmpty(murliData.getNepalMurli())?"": murliData.getNepalMurli();
                    break;
                case ODIA_MURLI:
                    result = TextUtils.isEmpty(murliData.getOdiaMurli())?"": murliData.getOdiaMurli();
                    break;
                case DEUTSCH_MURLI:
                    result = TextUtils.isEmpty(murliData.getDeutschMurli())?"": murliData.getDeutschMurli();
                    break;
                case SPANISH_MURLI:
                    result = TextUtils.isEmpty(murliData.getSpanishMurli())?"": murliData.getSpanishMurli();
                    break;
                case ITALIANO_MURLI:
                    result = TextUtils.isEmpty(murliData.getItalianoMurli())?"": murliData.getItalianoMurli();
                    break;
                case TAMIL_LANKA_MURLI:
                    result = TextUtils.isEmpty(murliData.getTamilLankaMurli())?"": murliData.getTamilLankaMurli();
                    break;
                case CHINESE_MURLI:
                    result = TextUtils.isEmpty(murliData.getChineseMurli())?"": murliData.getChineseMurli();
                    break;
                case FRENCH_MURLI:
                    result = TextUtils.isEmpty(murliData.getFrenchMurli())?"": murliData.getFrenchMurli();
                    break;
                case GREEK_MURLI:
                    result = TextUtils.isEmpty(murliData.getGreekMurli())?"": murliData.getGreekMurli();
                    break;
                case HUNGARIAN_MURLI:
                    result = TextUtils.isEmpty(murliData.getHungarianMurli())?"": murliData.getHungarianMurli();
                    break;
                case KORIAN_MURLI:
                    result = TextUtils.isEmpty(murliData.getKorianMurli())?"": murliData.getKorianMurli();
                    break;
                case POLISH_MURLI:
                    result = TextUtils.isEmpty(murliData.getPolishMurli())?"": murliData.getPolishMurli();
                    break;
                case PORTUGUESE_MURLI:
                    result = TextUtils.isEmpty(murliData.getPortugueseMurli())?"": murliData.getPortugueseMurli();
                    break;
                case SINDHI_MURLI:
                    result = TextUtils.isEmpty(murliData.getSindhiMurli())?"": murliData.getSindhiMurli();
                    break;
                case THAI_MURLI:
                    result = TextUtils.isEmpty(murliData.getThaiMurli())?"": murliData.getThaiMurli();
                    break;
            }
            //endregion
            //callback to receiver
            callback.onSuccess(result);
        }catch (Exception ex){
            // This covers the null returned by convertFormat as well as a null language.
            callback.onError(ex.getMessage());
            removeValueListener();
            Log.e(logTag,ex.getMessage());
        }
    }

    /**
     * Needs dbReference to be set, so it must not run before startListening.
     */
    private void removeValueListener() {
        dbReference.removeEventListener(valueListener);
    }

    /**
     * Returns at once; the database lookup starts on a background thread, and the result arrives
     * only through the callback.
     */
    public void load(){
        AsyncTask.execute(this::startListening);
    }

    /**
     * Must be called before load().
     */
    public void setCallback(MurliCallback callback){
        this.callback = callback;
    }
}
