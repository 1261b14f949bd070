/*
 * Binds HindiSlogan quotes into RecyclerView rows and gives each row either a darkened background
 * image or a solid color, with a quote drawable and text color to match. The counters
 * imageBackgroundIndex and colorBackgroundIndex and the flag lastBackgroundKind belong to the
 * adapter, not to rows. Every application, whether from a bind or a tap, advances one counter and
 * sets the flag, so a row's background depends on the order of binds and taps rather than on its
 * position alone. Errors while setting a quote drawable show a toast and log an analytics event
 * instead of failing the bind.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.common.AppConstants;
import models.HindiSlogan;
import utils.PermissionHelper;
import quotes.HindiSloganViewHolder;

public class WishesListAdapter extends RecyclerView.Adapter<HindiSloganViewHolder> {

    Context context;
    public ArrayList<HindiSlogan> quotes;
    private PermissionHelper clickListener;
    private int displayMode;

    // Permissions
    public static String[] PERMISSIONS = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Starts at 1, so the first image used is backgroundImages[1 % length]; with five images the
     * sequence runs 1, 2, 3, 4, 0, 1 and so on.
     */
    private int imageBackgroundIndex = 1;
    // 0 after a color background was applied, 1 after an image background
    private int lastBackgroundKind = 0;

    /**
     * Advanced after each color background and taken modulo colors.size(), so with 40 colors the
     * values 1 to 40 pick indexes 1 to 39 and then 0.
     */
    private int colorBackgroundIndex = 1;
    /**
     * The adapter's own list, filled from AppConstants.backgroundColors in the constructor; all
     * color lookups read this list.
     */
    private ArrayList<Integer> colors = new ArrayList<>();

    public WishesListAdapter(Context context, String from, ArrayList<HindiSlogan> quotes, PermissionHelper clickListener, int displayMode) {
        colors.addAll(AppConstants.backgroundColors);

        this.context = context;
        this.quotes = quotes;
        this.clickListener = clickListener;
        this.displayMode = displayMode;
    }

    @Override
    public HindiSloganViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hindi_slogan_item_layout, parent, false);
        return new HindiSloganViewHolder(this.context, this, view, this.clickListener, this.displayMode);
    }

    @Override
    public int getItemCount() {
        // A null quotes list shows as zero rows rather than throwing.
        return this.quotes == null ? 0 : this.quotes.size();
    }

    @Override
    public void onBindViewHolder(HindiSloganViewHolder holder, int position) {

        HindiSlogan quote = this.quotes.get(position);

        // If setting the text throws, the catch reports it with a toast and an
        // EXCEPTION_LOGGER_APP_WISE event naming this method and the message, then retries with
        // the text wrapped in double quotes.
        try{
            holder.sloganView.setText(quote.text);
        } catch (Exception exp){
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> onBindViewHolder -> catch{}");
            params.putString("ERROR_MESSAGE", exp.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
            holder.sloganView.setText("\"" + quote.text + "\"");
        }

        // The background step runs on every bind, so each rebind of a row advances a counter and
        // can give the row a different image or color.
        updateQuoteBackground(holder);
    }

    private void updateQuoteBackground(final HindiSloganViewHolder holder){
        // The white quote first, so that a color with dark text can replace it with the dark one.
        try{
            // A failure here is reported the same way as in onBindViewHolder, and the row still
            // gets its background below.
            holder.sloganView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.white_quote, null));
        } catch(Exception exp){
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> updateQuoteBackground -> catch{}");
            params.putString("ERROR_MESSAGE", exp.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
        }

        // Parity of getItemPosition() picks the starting kind: even starts with an image, odd with a color.
        if(holder.getItemPosition() % 2 == 0){
            updateQuoteInCaseOfImageBackground(holder);
        } else{
            updateQuoteInCaseOfColorBackground(holder);
        }

        // Each bind replaces the old listener with a new one. It reads the adapter-wide
        // lastBackgroundKind, so a tap switches away from the kind applied most recently to any
        // row. For example, binding row A with an image and then row B with a color leaves the
        // flag at 0, so tapping A gives it another image.
        holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lastBackgroundKind == 0){
                    updateQuoteInCaseOfImageBackground(holder);
                } else{
                    updateQuoteInCaseOfColorBackground(holder);
                }
            }
        });
    }

    private void updateQuoteInCaseOfImageBackground(HindiSloganViewHolder holder){

        // The modulo keeps the index inside backgroundImages, which must hold at least one entry.
        holder.quoteLayout.setBackgroundResource(AppConstants.backgroundImages[imageBackgroundIndex % AppConstants.backgroundImages.length]);
        // Multiplying by a mid grey darkens every pixel of the image under the white text.
        holder.quoteLayout.getBackground().setColorFilter(Color.parseColor("#807c7b"), PorterDuff.Mode.MULTIPLY);
        holder.sloganView.setTextColor(Color.WHITE);
        try{
            holder.sloganView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.white_quote, null));
        } catch(Exception exp){
            Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfImageBackground -> catch{}");
            params.putString("ERROR_MESSAGE", exp.getMessage());
            AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);
        }
        // Advancing the counter and setting the flag to 1 makes the next tap on any row pick a
        // color.
        imageBackgroundIndex = imageBackgroundIndex + 1;
        lastBackgroundKind = 1;
        return;
    }

    private void updateQuoteInCaseOfColorBackground(HindiSloganViewHolder holder){
        // colors must not be empty, since a modulo by zero throws ArithmeticException.
        int colorIndex = colorBackgroundIndex % colors.size();

        Bundle params = new Bundle();
        params.putInt("BgClr", colorIndex);

        holder.quoteLayout.setBackgroundColor(colors.get(colorIndex));

        // Worked case: colorBackgroundIndex 33 with at least 34 colors gives colorIndex 33, a
        // listed case, so the row gets #333333 text and ic_quote. An index of 34 falls to the
        // default, with white text and white_quote.
        switch (colorIndex) {
            // These color indexes get dark text and the dark quote drawable
            case 16:
            case 33:
            case 50:
            case 67:
            case 84:
            case 101:
            case 118:
            case 152:
            case 169:
            case 186:
            case 203:
            case 220:
            case 237:
            case 254:
            case 271:
            case 288:
            case 305:
            case 322:
            case 339:
            case 356:
            case 373:
            case 390:
            case 407:
            case 424:
            case 441:
            case 458:
            case 475:
            case 492:
            case 509:
            case 526:
            case 543:
            case 560:
            case 577:
            case 594:
            case 611:
            case 628:
            case 645:
            case 662:
            case 679:
            case 696:
            case 713:
            case 730:
            case 747:
            case 764:
            case 781:
            case 798:
            case 815:
            case 832:
            case 849:
            case 866:
            case 883:
            case 900:
            case 917:
            case 934:
            case 951:
            case 968:
            case 985:
            case 1002:
                holder.sloganView.setTextColor(Color.parseColor("#333333"));
                try{
                    holder.sloganView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.ic_quote, null));
                } catch(Exception exp){
                    Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
                    Bundle exceptionParams = new Bundle();
                    exceptionParams.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfColorBackground -> catch{}");
                    exceptionParams.putString("ERROR_MESSAGE", exp.getMessage());
                    AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, exceptionParams);
                }
                break;
            default:
                holder.sloganView.setTextColor(Color.WHITE);
                try{
                    holder.sloganView.setBackgroundDrawable(VectorDrawableCompat.create(context.getResources(), R.drawable.white_quote, null));
                } catch(Exception exp){
                    Toast.makeText(context, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
                    Bundle exceptionParams = new Bundle();
                    exceptionParams.putString("ERROR_AT", "WishesListAdapter -> updateQuoteInCaseOfColorBackground -> catch{}");
                    exceptionParams.putString("ERROR_MESSAGE", exp.getMessage());
                    AnalyticsLogger.logEventWithParams(context, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, exceptionParams);
                }
                break;
        }
        // Clears any color filter on the new background so the plain color shows unshaded.
        holder.quoteLayout.getBackground().clearColorFilter();
        Log.e("position", "Color"+colorIndex);
        // Advancing the counter and setting the flag to 0 makes the next tap on any row pick an
        // image.
        colorBackgroundIndex = colorBackgroundIndex + 1;
        lastBackgroundKind = 0;

        return;
    }
}
