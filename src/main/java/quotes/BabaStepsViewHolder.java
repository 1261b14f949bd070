/*
 * Backs one list row with a title and a steps text view, and lets the user share the row as an
 * image or as text. The constructor looks up the views, sets fonts and the background, and
 * registers the holder as the click listener for both share buttons and the steps text. onClick
 * loads the steps array and routes by view id. Image sharing first checks permissions; when they
 * are missing it asks PermissionHelper, whose callbacks come back through onPermissionResult or
 * onPermissionDenied. Text sharing indexes the steps array with the current adapter position. A
 * tap on the steps text is forwarded to the adapter.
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

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.SquareLayout;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.common.PermissionConstants;
import utils.PermissionHelper;
import helpers.ShareHelper;
import app.ui.WishesListAdapter;

public class BabaStepsViewHolder extends TypedViewHolder implements View.OnClickListener, PermissionHelper.PermissionCallback{

    public SquareLayout quoteLayout;
    public LinearLayout shareTextButton;
    public LinearLayout shareImageButton;
    public TextView shareTextLabel;
    public TextView shareImageLabel;
    public TextView titleView;
    public TextView stepsView;
    Context context;
    app.wishes.WishesListAdapter itemListener;
    /**
     * Starts as the position given to the constructor. It is replaced with getAdapterPosition() on
     * each share-text click, just before buildShareText indexes steps with it.
     */
    int position;
    /**
     * Filled from the baba_10_steps_array resource at the start of every click, so it stays null
     * until the first click.
     */
    private String[] steps;

    /**
     * Runs the runtime permission request for image sharing and reports back through this holder's
     * PermissionCallback methods.
     */
    private final PermissionHelper permissionHelper;

    public BabaStepsViewHolder(Context context, app.wishes.WishesListAdapter itemListener, View itemView, PermissionHelper permissionHelper, int viewType, int position) {
        super(itemView, viewType);
        this.context = context;
        this.itemListener = itemListener;
        this.permissionHelper = permissionHelper;
        this.position = position;

        titleView = itemView.findViewById(R.id.tvBabaTenStepsTitle);
        stepsView = itemView.findViewById(R.id.tvBabaTenSteps);
        quoteLayout = itemView.findViewById(R.id.layout_quotes_parent_view);

        // The steps and title text use the font asset named by font_play_ball, while the share
        // labels further down use font_choco_titles.
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_play_ball));
        stepsView.setTypeface(font);
        titleView.setTypeface(font);

        // If the vector drawable cannot be created, a long toast is shown, an analytics event with
        // ERROR_AT and ERROR_MESSAGE is sent, and the error is logged. The view keeps its default
        // background and construction goes on.
        try{
            stepsView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.white_quote, null));
        }catch (Exception ex){
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.",Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_AT","WishesListViewHolder ->  -> catch{}");
            bundle.putString("ERROR_MESSAGE",ex.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,bundle);
            Log.e(BabaStepsViewHolder.class.getSimpleName(),"Vector not supported");
        }

        Typeface robotoCondensed = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_choco_titles));
        quoteLayout = itemView.findViewById(R.id.layout_quotes_parent_view);
        shareImageButton = itemView.findViewById(R.id.ll_quote_share_img);
        shareTextButton = itemView.findViewById(R.id.ll_quote_share_text);

        // The holder handles clicks from both share buttons and the steps text; onClick tells them
        // apart by view id.
        shareImageButton.setOnClickListener(this);
        shareTextButton.setOnClickListener(this);
        stepsView.setOnClickListener(this);
        shareImageLabel = itemView.findViewById(R.id.tv_share_quote_img);
        shareTextLabel = itemView.findViewById(R.id.tv_quote_share_text);

        shareImageLabel.setTypeface(robotoCondensed);
        shareTextLabel.setTypeface(robotoCondensed);
    }

    /**
     * For a step S the result is S in quotes on its own line, then a second quoted line of S
     * followed by the app caption and the store link for this package. A null entry returns only
     * that second line. Needs steps loaded and position in bounds.
     */
    private String buildShareText(){
        String appMsg = "\"" + steps[position]
                + "  - BK Best Friend, Daily,Y Day,DBY Day Murlis, Milan Dates etc... Download App - https://play.google.com/store/apps/details?id="
                + context.getPackageName() + "\"";

        if (steps[position] == null) {
            return appMsg;
        }
        return "\"" + steps[position] + "\"" + "\n" + appMsg;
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

        // Loaded before any branch, so buildShareText finds the array even on the first click.
        steps = context.getResources().getStringArray(R.array.baba_10_steps_array);

        switch (v.getId()) {
            case R.id.ll_quote_share_img:
                // If the permissions are already granted, the image is shared at once. Otherwise
                // request code 151 goes to PermissionHelper and sharing resumes in
                // onPermissionResult.
                if (PermissionHelper.hasPermissions(context, WishesListAdapter.PERMISSIONS)) {
                    AnalyticsLogger.logEvent(context, AnalyticsEvent.ACTION_BABA_TEN_STEPS_CLICK_SHARE_AS_IMG);
                    shareAsImage();
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions,
                            151, this);
                }
                break;

            case R.id.ll_quote_share_text:
                // Holders are reused across rows, so the row's position is read at click time
                // rather than kept from construction.
                position = getAdapterPosition();
                AnalyticsLogger.logEvent(context, AnalyticsEvent.ACTION_BABA_TEN_STEPS_CLICK_SHARE_AS_TEXT);
                shareText(buildShareText());
                break;

            case R.id.tvBabaTenSteps:
                // Only reports the current adapter position; what happens next is up to
                // onItemClick.
                itemListener.onItemClick(getAdapterPosition());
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
