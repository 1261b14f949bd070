package app.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import model.Step;

import com.obnenix.chitchatwithmaharathis.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AppConstants {
    //keys
    public static String questionNumberKey = "questionNumber";
    public static String authorKey = "author";
    public static String listItemPositionKey = "listItemPosition";


    public static String jankiDadiName = "Janki Dadiji";
    public static String guljarDadiName = "Guljar Dadiji";
    public static String nirwairBhaiName = "Nirwair Bhaiji";
    // The same three names, in the order the list rows read them.
    public static String firstAuthorName = jankiDadiName;
    public static String secondAuthorName = guljarDadiName;
    public static String thirdAuthorName = nirwairBhaiName;



    /**
     * Result ends with a slash, so callers append bare file names.
     */
    public static String getAppFolderPath(Context context) {
        return Environment.getExternalStorageDirectory()
                + "/" + context.getString(R.string.app_name) + "/";
    }

    public static String getAudioFilePath(Context context, String songName) {
        String path;
        File directory;
        // Above Android 9 the file goes in app-private storage, which needs no storage permission.
        // On 9 and below it goes under an app-named folder on shared external storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            directory = new File(context.getFilesDir(), songName);
        } else {
            String appFolderLoc = Environment.getExternalStorageDirectory()
                    + File.separator + context.getString(R.string.app_name);
            directory = new File(appFolderLoc);
            // mkdir creates only this one level and its result is ignored. The song file itself is
            // never created here.
            if (!directory.exists()) {
                directory.mkdir();
            }
            directory = new File(directory, songName);
        }
        // The extension goes on the whole path, e.g. songName "intro" gives <files dir>/intro.mp3.
        path = directory.getPath() + ".mp3";
        return path;
    }

    public static final Step[] steps = {
            new Step("कदम 1", "ब्रह्मा बाप सामान उदारचित बनो I"),
            new Step("कदम 2", "ब्रह्मा बाप सामान पालनहार बनो I"),
            new Step("कदम 3", "ब्रह्मा बाप सामान सर्व के शुभ चिंतक, शुभ भावना ,शुभ कामना सम्पन्न बनो I"),
            new Step("कदम 4", "ब्रह्मा बाप सामान निमित्त और निर्माण बन सबको सम्मान दो I"),
            new Step("कदम 5", "ब्रह्मा बाप सामान बेफिक्र बादशाह बनो I"),
            new Step("कदम 6", "ब्रह्मा बाप सामान एकान्तप्रिय के साथ मिलनसार बनो I"),
            new Step("कदम 7", "ब्रह्मा बाप सामान उपराम और नष्टोमोहा बनो I"),
            new Step("कदम 8", "ब्रह्मा बाप सामान प्योरिटी की पर्सनैलिटी वाले बनो I"),
            new Step("कदम 9", "ब्रह्मा बाप सामान देह में रहते विदेही (अशरीरी) बनने का अभ्यास करो I"),
            new Step("कदम 10", "ब्रह्मा बाप सामान एवरेडी बनो I")
    };

    // Backgrounds of the slogan and steps cards. Colour index 16 is the light one, which the adapters
    // pair with dark text.
    public static final List<Integer> BACKGROUND_COLORS = Arrays.asList(
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF039BE5, 0xFF00897B, 0xFF43A047, 0xFF7CB342, 0xFFF4511E, 0xFF6D4C41,
            0xFF546E7A, 0xFFC62828, 0xFF283593, 0xFF2E7D32, 0xFFFFF3E0);

    public static final List<Integer> backgroundColors = BACKGROUND_COLORS;

    public static final int[] BACKGROUND_IMAGES = {
            R.drawable.quote_bg_1, R.drawable.quote_bg_2, R.drawable.quote_bg_3};

    public static final int[] backgroundImages = BACKGROUND_IMAGES;
}
