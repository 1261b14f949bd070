/*
 * Supplies, for one murli language, the folder where audio files are kept and the action bar title
 * for the audio screen. Both are plain switches over the language with no file access, and the
 * folder follows the same root rule as the PDF loaders with an audio/ subfolder per language.
 */
package app.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.obnenix.chitchatwithmaharathis.R;

import enums.MurliDate;
import app.model.MurliLanguage;

public class MurliAudioPaths extends MurliTaskBase {
    MurliLanguage murliType;
    MurliDate variant;

    public MurliAudioPaths(Context context, MurliLanguage murliType, MurliDate variant) {
        super(context);
        this.murliType =murliType;
        this.variant =variant;
    }

    /**
     * Root is the app's external files folder from Android P on and the external storage folder
     * below it; then /Android/data/<package>/murli/<language>/audio/ is appended. Example:
     * TAMIL_MURLI gives <root>/Android/data/<package>/murli/tamil/audio/. Languages with no case,
     * such as ODIA_MURLI, get <root>/Android/data/<package>/murli/.
     */
    public String getAudioDirectory() {
        String root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android P and newer use the app's external files directory
            root = context.getExternalFilesDir(null).getPath();
        } else {
            root = Environment.getExternalStorageDirectory().toString();
        }

        String cacheDir = root + "/Android/data/"
                + context.getPackageName() + "/murli/";
        switch (this.murliType) {
            case HINDI_MURLI:
                cacheDir += "hindi/" + "audio" + "/";
                break;

            case ENGLISH_MURLI:
                cacheDir += "english/" + "audio" + "/";
                break;

            case TELUGU_MURLI:
                cacheDir += "telugu/" + "audio" + "/";
                break;
            case TAMIL_MURLI:
                cacheDir += "tamil/" + "audio" + "/";
                break;
            case NEPAL_MURLI:
                cacheDir += "nepal/" + "audio" + "/";
                break;
            case KANNADA_MURLI:
                cacheDir += "kannada/" + "audio" + "/";
                break;
            case MALAYALAM_MURLI:
                cacheDir += "malayalam/" + "audio" + "/";
                break;

        }

        return cacheDir;

    }

    /**
     * Falls back to "Murli" for languages without a case; each case reads a localized string
     * resource through the context.
     */
    public String getTitle() {
        String title = "Murli";
        switch (this.murliType) {
            case HINDI_MURLI:
                title = context.getString(R.string.hindi_audio_actionbar_title);
                break;

            case ENGLISH_MURLI:
                title = context.getString(R.string.eng_audio_actionbar_title);
                break;

            case TELUGU_MURLI:
                title = context.getString(R.string.tel_audio_actionbar_title);
                break;
            case TAMIL_MURLI:
                title = context.getString(R.string.tamil_audio_actionbar_title);
                break;
            case NEPAL_MURLI:
                title = context.getString(R.string.napal_audio_actionbar_title);
                break;
            case KANNADA_MURLI:
                title = context.getString(R.string.kannada_audio_actionbar_title);
                break;
            case MALAYALAM_MURLI:
                title = context.getString(R.string.mal_audio_actionbar_title);
                break;
            // This is the last case, so having no break changes nothing.
            case ODIA_MURLI:
                title = context.getString(R.string.odi_audio_actionbar_title);

        }

        return title;


    }
}
