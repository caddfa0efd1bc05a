/*
 * Loads one adaptive AdMob banner into a caller-supplied RelativeLayout. Calling load sets the
 * started flag, which blocks repeat loads. The ad listener retries once after a failed load by
 * clearing that flag, then hides the container. The static helpers build ad requests that follow
 * the privacy consent state, and decide from a stored timestamp whether an interstitial is due.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BannerAdManager {
    private Context context;
    private boolean started = false;
    private RelativeLayout container;
    public AdView adView;
    private boolean fallbackLoaded;

    public BannerAdManager(Context ctx) {
        this.context = ctx;
    }


    /**
     * Converts the screen width from pixels to density-independent units for the adaptive size.
     * For example, 1080 px at density 2.625 gives 411.
     */
    private AdSize computeAdSize() {
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int adWidth = (int) (outMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Due when ads are enabled and either no time is stored (0) or more than 20 whole seconds have
     * passed. Truncation means 20.9 s still returns false, and 21 s returns true.
     */
    public static boolean isInterstitialDue() {
        if (!MyApp.adsEnabled) {
            return false;
        }
        long now = (new Date(System.currentTimeMillis())).getTime();
        long last = MyApp.prefs.getLong("lastIntersticialDate", 0);
        if(last == 0) return true;
        return TimeUnit.MILLISECONDS.toSeconds(now - last) > 20;
    }

    /**
     * Without sharing consent, it adds the AdMob "npa" extra set to "1", which requests
     * non-personalized ads.
     */
    public static AdRequest buildAdRequest() {
        AdRequest adRequest;
        if(PrivacyConsent.isSharingAllowed()) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        return adRequest;
    }

    public void hideAd() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The started flag makes repeat calls no-ops until the failure listener clears it. Each run
     * builds a new AdView and clears any earlier children from the container.
     */
    public void load(String adUnitId, RelativeLayout adContainer) {
        if (started) return;
        started = true;
        this.container = adContainer;
        if (container != null && container.getChildCount() > 0) {
            this.container.removeAllViews();
        }

        adView = new AdView(context);
        // In debug mode or on a Test Lab device, the fixed unit ID replaces the caller's.
        if (MyApp.debugMode || AppUtils.isFirebaseTestLab(context)) {
            adUnitId = "ca-app-pub-3940256099942544/6300978111";
        }
        adView.setAdUnitId(adUnitId);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        // Sizes the container to the banner's pixel height before adding the view.
        int heightPx = adSize.getHeightInPixels(context);
        container.getLayoutParams().height = heightPx;
        container.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        final String initialAdUnitId = adUnitId;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AppUtils.logDebugWithTag("MyApp", "MainActivity admob mAdView.onAdFailedToLoad");
                // Only the first failure triggers a reload with the same unit ID. The check below
                // then runs once the flag is set, including on this same call.
                if (!fallbackLoaded) {
                    fallbackLoaded = true;
                    // The second request needs load to run again.
                    started = false;
                    load(initialAdUnitId, container);
                }
                if(fallbackLoaded && container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                AppUtils.logDebugWithTag("MyApp", "MainActivity admob mAdView.onAdLoaded()");
                // The banner is only made visible when the paywall is enabled and nothing has been
                // purchased.
                if (MyApp.paywallEnabled && !PurchaseManager.alreadyPurchased) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        });

        AdRequest adRequest = BannerAdManager.buildAdRequest();
        adView.loadAd(adRequest);
    }

}
