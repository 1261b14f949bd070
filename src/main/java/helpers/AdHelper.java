/*
 * create starts loading one interstitial straight away; the load callback stores the ad, or clears
 * it on failure, so showInterstitial sees null while a load is pending or has failed.
 * showInterstitial attaches a full-screen callback, shows the ad and drops its reference, so each
 * loaded ad is shown at most once and a later show needs another loadInterstitial call. loadBanner
 * is stateless and unrelated to the interstitial.
 */
package helpers;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Banner and interstitial ads. The listener's onInterstitialClosed is the screens' only way on, so
 * it is called when the ad is dismissed, and at once when no ad is ready or it fails to show.
 */
public class AdHelper {

    public interface AdListener {
        void onInterstitialClosed();
    }

    private final Activity activity;
    private final AdListener listener;
    private InterstitialAd interstitialAd;

    private AdHelper(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * adUnitRes is a string resource id; loadInterstitial reads the ad unit from it.
     */
    public static AdHelper create(Activity activity, AdListener listener, int adUnitRes) {
        AdHelper helper = new AdHelper(activity, listener);
        helper.loadInterstitial(adUnitRes);
        return helper;
    }

    public void loadInterstitial(int adUnitRes) {
        InterstitialAd.load(activity, activity.getString(adUnitRes), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }

    public void showInterstitial() {
        if (interstitialAd == null) {
            listener.onInterstitialClosed();
            return;
        }
        // Set before show so that the dismissal or show failure of this ad is what reaches the
        // listener.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onInterstitialClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent() {
                listener.onInterstitialClosed();
            }
        });
        interstitialAd.show(activity);
        interstitialAd = null;
    }
}
