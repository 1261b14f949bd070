/*
 * Builds the dialog's content in onCreate from a layout, fills and shows its template view only
 * when an ad was passed, and wires the two buttons to dismissing and, for Exit, also finishing.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

/**
 * The exit dialog: the native ad when one has loaded (it may be null), Exit, which closes the app,
 * and Cancel, which stays.
 */
public class NativeAdDialog extends Dialog {

    private final Activity activity;
    private final NativeAd nativeAd;

    public NativeAdDialog(Activity activity, NativeAd nativeAd) {
        super(activity);
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.native_ad_dialog_layout);
        if (nativeAd != null) {
            TemplateView templateView = findViewById(R.id.nativeAdTemplateView);
            templateView.setNativeAd(nativeAd);
            templateView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnStay).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnExit).setOnClickListener(v -> {
            dismiss();
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, not just the current screen.
            activity.finishAffinity();
        });
    }
}
