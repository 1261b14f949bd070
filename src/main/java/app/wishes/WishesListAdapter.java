/*
 * Binds an array of Step items to RecyclerView rows, each showing a title and a description over a
 * rotating background. onCreateViewHolder hands the adapter itself, the permission listener and
 * the style values to each new BabaStepsViewHolder. onBindViewHolder sets the texts, then
 * updateQuoteBackground picks an image or a colour background and installs a click listener that
 * switches the row to the other kind. All rows share three fields: imageIndex and colorIndex
 * advance on every use, and lastBackgroundType records which kind was applied last on any row.
 */
package app.wishes;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import model.Step;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.hindi.BabaTenStepsDetailsActivity;

import utils.PermissionHelper;

import quotes.BabaStepsViewHolder;

import app.common.AppConstants;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import java.util.ArrayList;

public class WishesListAdapter extends RecyclerView.Adapter<BabaStepsViewHolder> {

    /**
     * Index of the next image, taken modulo BACKGROUND_IMAGES.length and never reset. Starting at
     * 1 means that with 5 images the calls use 1, 2, 3, 4, 0, 1 and so on.
     */
    private int imageIndex = 1;
    // 0 after a colour background was applied, 1 after an image background
    private int lastBackgroundType = 0;
    /**
     * Index of the next colour, taken modulo backgrounds.size() and never reset, so a row that is
     * bound again after scrolling usually gets a different colour.
     */
    private int colorIndex = 1;

    public String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private Context context;
    private PermissionHelper clickListener;
    private Step[] details;
    private ArrayList<Integer> backgrounds = new ArrayList<>();
    private int layoutStyle;
    int textStyle;

    public WishesListAdapter(Context activity, Step[] details, PermissionHelper listener,int mLargeLayoutStyle) {

        // The adapter gets its own list of colour ints here, and that list must not be empty
        // because the colour index is taken modulo its size.
        backgrounds.addAll(AppConstants.BACKGROUND_COLORS);
        context = activity;
        this.details = details;
        clickListener = listener;
        this.layoutStyle = mLargeLayoutStyle;
    }

    @NonNull
    @Override
    public BabaStepsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.baba_ten_steps_item_layout, parent, false);
        // layoutStyle and textStyle are read once per holder at creation, so later changes reach
        // only holders created after them.
        return new BabaStepsViewHolder(context,this, view, clickListener,layoutStyle,textStyle);
    }

    /**
     * Opens the details of the step at this 0-based position, the index the details adapter reads.
     */
    public void onItemClick(int position) {
        // position is passed unchanged under this key, and the receiving activity must read the
        // same key.
        context.startActivity(new Intent(context, BabaTenStepsDetailsActivity.class)
                .putExtra("baba_ten_steps_details_key", position));
    }

    @Override
    public int getItemCount() {
        return details.length;
    }

    @Override
    public void onBindViewHolder(@NonNull BabaStepsViewHolder holder, int position) {
        // Any exception while reading the Step, such as a null entry, is shown in a toast and
        // logged as an analytics event so the list keeps working.
        try {
            holder.titleView.setText(details[position].getTitle());
            holder.stepsView.setText(details[position].getDescription());
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> onBindViewHolder -> catch{}");
            params.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
            // The fallback text is the Step's string form in double quotes; a null entry shows as
            // "null" because string concatenation turns null into that word.
            holder.stepsView.setText(""+"\"" + details[position]+"\"");
        }

        // Runs whether or not the try failed, so each bound row gets a background and a click
        // listener.
        updateQuoteBackground(holder);
    }

    private void updateQuoteBackground(final BabaStepsViewHolder holder) {
        // Even getItemPosition() values start with an image background, odd ones with a colour.
        if (holder.getItemPosition() % 2 == 0) {
            updateQuoteInCaseOfImageBackground(holder);
        } else {
            updateQuoteInCaseOfColorBackground(holder);
        }

        try {
            int bgHid = R.drawable.white_quote;
            holder.stepsView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), bgHid, null));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> updateQuoteBackground -> catch{}");
            params.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
        }

        // Each bind replaces the previous listener, because recycled holders keep their views.
        holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because lastBackgroundType is shared, the kind chosen depends on the last
                // background applied to any row. For example, binding an even row sets it to 1 and
                // then binding an odd row sets it to 0, so a tap on the even row applies another
                // image.
                if (lastBackgroundType == 0) {
                    updateQuoteInCaseOfImageBackground(holder);
                } else {
                    updateQuoteInCaseOfColorBackground(holder);
                }
            }
        });
    }


    private void updateQuoteInCaseOfColorBackground(BabaStepsViewHolder holder) {
        // For example, with 20 colours and colorIndex 23, i is 3. The dark-text check below tests
        // i, not colorIndex.
        int i = colorIndex % backgrounds.size();
        Bundle params = new Bundle();
        params.putInt("BgClr", i);
        holder.quoteLayout.setBackgroundColor(backgrounds.get(i));
        // These colour indices get dark text and the dark quote mark
        if (i == 16 || i == 33 || i == 50 || i == 67 ||i == 84 || i == 101 ||i == 118
                || i == 152 || i == 169 || i == 186 || i == 203 || i == 220 || i == 237 || i == 254 ||i == 271
                || i == 288 || i == 305 || i == 322 || i == 339 ||i == 356 || i == 373 || i == 390 || i == 407
                || i == 424 || i == 441 || i == 458 || i == 475 ||i == 492 || i == 509 || i == 526 || i == 543
                || i == 560 || i == 577 || i == 594 || i == 611 ||i == 628 || i == 645 || i == 662 || i == 679
                || i == 696 || i == 713 || i == 730 || i == 747 ||i == 764 || i == 781 || i == 798 || i == 815
                || i == 832 || i == 849 || i == 866 || i == 883 ||i == 900 || i == 917 || i == 934 || i == 951
                || i == 968 || i == 985 || i == 1002) {

            holder.stepsView.setTextColor(Color.parseColor("#333333"));
            try {
                int bgId = R.drawable.ic_quote;

                holder.stepsView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), bgId, null));
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

                Bundle exceptionParams = new Bundle();
                exceptionParams.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfColorBackground -> catch{}");
                exceptionParams.putString("ERROR_MESSAGE", e.getMessage());
                AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, exceptionParams);
            }
        } else {
            holder.stepsView.setTextColor(Color.WHITE);

            try {
                int bgHId = R.drawable.white_quote;
                holder.stepsView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), bgHId, null));
            } catch (Exception e) {
                Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

                Bundle exceptionParams = new Bundle();
                exceptionParams.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfColorBackground -> catch{}");
                exceptionParams.putString("ERROR_MESSAGE", e.getMessage());
                AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, exceptionParams);
            }
        }

        // Clears any colour filter on the background so the colour is drawn unchanged; the image
        // path sets a MULTIPLY filter.
        holder.quoteLayout.getBackground().clearColorFilter();

        Log.e("position", "Color" + i);
        // The index advances after use, and setting lastBackgroundType to 0 makes the next tap on
        // any row switch to an image.
        colorIndex++;
        lastBackgroundType = 0;
    }

    private void updateQuoteInCaseOfImageBackground(BabaStepsViewHolder holder) {
        // The image index wraps with modulo, so BACKGROUND_IMAGES must not be empty.
        holder.quoteLayout.setBackgroundResource(AppConstants.BACKGROUND_IMAGES[imageIndex % AppConstants.BACKGROUND_IMAGES.length]);
        // Multiplying by a grey darkens every channel of the image, which is then paired with
        // white text and the white quote mark.
        holder.quoteLayout.getBackground().setColorFilter(Color.parseColor("#807c7b"), PorterDuff.Mode.MULTIPLY);
        holder.stepsView.setTextColor(Color.WHITE);
        try {
            int bgHId = R.drawable.white_quote;
            holder.stepsView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), bgHId, null));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();

            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfImageBackground -> catch{}");
            params.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
        }
        // The index advances after use, and setting lastBackgroundType to 1 makes the next tap on
        // any row switch to a colour.
        imageIndex++;
        lastBackgroundType = 1;
    }
}
