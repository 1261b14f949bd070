/*
 * Backs one list row showing a Hindi slogan, with buttons to share it as an image or as text, and
 * a tap on the slogan opens a detail screen. The constructor looks up the views, sets fonts and
 * the background, and registers the holder as the click listener for the two share buttons and the
 * slogan text. onClick routes by view id. Image sharing checks permissions first; if they are
 * missing, PermissionHelper asks and calls back through onPermissionResult or onPermissionDenied.
 * Text sharing and the detail screen both read the adapter's quotes list at the current adapter
 * position.
 */
package quotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.common.PermissionConstants;
import models.HindiSlogan;
import app.ui.WishesListAdapter;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.HindiSloganDisplayActivity;
import com.obnenix.chitchatwithmaharathis.views.SquareLayout;

import utils.PermissionHelper;
import helpers.ShareHelper;

public class HindiSloganViewHolder extends TypedViewHolder implements View.OnClickListener, PermissionHelper.PermissionCallback {

    public SquareLayout quoteLayout;
    public LinearLayout shareTextButton;
    public LinearLayout shareImageButton;
    public TextView shareTextLabel;
    public TextView shareImageLabel;
    public TextView sloganView;
    Context context;
    /**
     * Supplies the quotes list that text sharing and the detail screen read by adapter position.
     */
    WishesListAdapter quoteSource;
    /**
     * Set only on a share-text click, so it is null until then; buildShareText reads its text.
     */
    HindiSlogan quote;
    /**
     * Runs the runtime permission request for image sharing and reports back through this holder's
     * PermissionCallback methods.
     */
    private PermissionHelper permissionHelper;

    public HindiSloganViewHolder(Context context, WishesListAdapter quoteSource, View itemView, PermissionHelper permissionHelper, int viewType) {
        super(itemView, viewType);

        this.context = context;
        this.quoteSource = quoteSource;
        this.permissionHelper = permissionHelper;
        sloganView = itemView.findViewById(R.id.tvHindisolgans);

        // The slogan text uses the font asset named by font_play_ball; the share labels use
        // font_choco_titles.
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_play_ball));
        sloganView.setTypeface(font);

        // If the vector drawable cannot be created, a long toast is shown, an analytics event with
        // ERROR_AT and ERROR_MESSAGE is sent, and the error is logged. The view keeps its default
        // background and construction goes on.
        try{
            sloganView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.white_quote, null));
        }catch (Exception ex){
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.",Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_AT","WishesListViewHolder ->  -> catch{}");
            bundle.putString("ERROR_MESSAGE",ex.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,bundle);
            Log.e(HindiSloganViewHolder.class.getSimpleName(),"Vector not supported");
        }

        Typeface robotoCondensed = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_choco_titles));
        quoteLayout = itemView.findViewById(R.id.layout_quotes_parent_view);
        shareImageLabel = itemView.findViewById(R.id.tv_share_quote_img);
        shareTextLabel = itemView.findViewById(R.id.tv_quote_share_text);
        shareImageButton = itemView.findViewById(R.id.ll_quote_share_img);
        shareTextButton = itemView.findViewById(R.id.ll_quote_share_text);

        // The holder handles clicks from both share buttons and the slogan text; onClick tells
        // them apart by view id.
        shareImageButton.setOnClickListener(this);
        shareTextButton.setOnClickListener(this);
        sloganView.setOnClickListener(this);
        shareImageLabel = itemView.findViewById(R.id.tv_share_quote_img);
        shareTextLabel = itemView.findViewById(R.id.tv_quote_share_text);

        shareImageLabel.setTypeface(robotoCondensed);
        shareTextLabel.setTypeface(robotoCondensed);
    }

    /**
     * For slogan text T the result is T in quotes on its own line, then a second quoted line of T
     * followed by the app caption and the store link for this package. A null T returns only that
     * second line. quote must be set first, or reading quote.text throws NullPointerException.
     */
    private String buildShareText(){
        String appMsg = "\"" + quote.text
                + "  - BK Best Friend, Daily,Y Day,DBY Day Murlis, Milan Dates etc... Download App - https://play.google.com/store/apps/details?id="
                + context.getPackageName() + "\"";

        if (quote.text == null) {
            return appMsg;
        }
        return "\"" + quote.text + "\"" + "\n" + appMsg;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        Toast.makeText(context, "Need file storage permission to share.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the quoteLayout view, a caption ending in the store link for this package, and fixed
     * name strings to ShareHelper.share, which does the image sharing.
     */
    public void shareAsImage() {
        String appText = "BK Best Friend, Daily,Y Day,DBY Day Murlis, Milan Dates etc...Download App - https://play.google.com/store/apps/details?id="
                + context.getPackageName();

        ShareHelper.share(context, quoteLayout, appText, "BK_Best_friend.jpg", "bk_best_friend", "com.example.chitchatwithmaharathis");
    }

    /**
     * Opens the system share chooser with the app name as subject and chooser title. The context
     * must be an Activity, or the cast throws ClassCastException; the chooser starts with request
     * code 100.
     */
    public void shareText(String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, text);

        ((Activity) context).startActivityForResult(Intent.createChooser(share,
                context.getResources().getString(R.string.app_name)), 100);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_quote_share_img:
                // If the permissions are already granted, the image is shared at once. Otherwise
                // request code 151 goes to PermissionHelper and sharing resumes in
                // onPermissionResult.
                if (PermissionHelper.hasPermissions(context, WishesListAdapter.PERMISSIONS)) {
                    AnalyticsLogger.logEvent(context, AnalyticsEvent.ACTION_HINDI_SLOGAN_CLICK_SHARE_AS_IMG);
                    shareAsImage();
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions,
                            151, this);
                }
                break;

            case R.id.ll_quote_share_text:
                // Holders are reused across rows, so the slogan is fetched at click time by the
                // current adapter position, just before buildShareText reads it.
                quote = quoteSource.quotes.get(getAdapterPosition());
                AnalyticsLogger.logEvent(context, AnalyticsEvent.ACTION_HINDI_SLOGAN_CLICK_SHARE_AS_TEXT);
                shareText(buildShareText());
                break;

            case R.id.tvHindisolgans:
                // The keys are the ones HindiSloganDisplayActivity reads.
                Bundle extras = new Bundle();
                // The whole list and the tapped index go into one bundle. The bundle serves both
                // as analytics parameters and as the started activity's extras.
                extras.putSerializable("hindi_slogan_model_list", quoteSource.quotes);
                extras.putInt("hindi_current_slogan", getAdapterPosition());
                AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.ACTION_MADHUBHAN_SOLGAN_DETAILS, extras);
                // Starting an activity from a Context, not an Activity, may need
                // FLAG_ACTIVITY_NEW_TASK, which is not set here.
                context.startActivity(new Intent(context, HindiSloganDisplayActivity.class).putExtras(extras));
                break;
        }

    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Only 151, the code used in onClick, triggers the image share; other codes are ignored.
        if (requestCode == 151) {
            shareAsImage();
        }
    }
}
