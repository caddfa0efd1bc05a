// Stand-in for the ads SDK's banner view (the ad network is not rebuilt): a plain box that shows "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setText("Ad");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void setAdSize(AdSize size) { adSize = size; }

    public void setAdListener(AdListener l) { listener = l; }

    /** Loads the banner: a request without unit id or size fails, any other one is shown. */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(0xFF, 0xD2, 0x3F));
        if (listener == null) return;
        if (adUnitId == null || adSize == null || request == null) listener.onAdFailedToLoad(new LoadAdError("missing unit id or size"));
        else listener.onAdLoaded();
    }
}
