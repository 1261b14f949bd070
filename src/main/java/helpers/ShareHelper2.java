package helpers;

import android.content.Context;
import android.content.Intent;

public class ShareHelper2 {

    public static void shareText(Context context, String text, String chooserTitle, int subjectRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(subjectRes));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
