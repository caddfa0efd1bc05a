package com.garnenor.homedesign;

import android.app.Activity;

import com.tenjin.android.TenjinSDK;

public abstract class TenjinTracker {

    private static String apiKey = "YOUR_TENJIN_API_KEY"; // Tenjin API key

    public static void initTracking(Activity context, boolean shareData) {

        // Every entry point returns without touching the SDK unless sharing is allowed; a refusal
        // still reaches the SDK here, to opt out.
        if (shareData && !PrivacyConsent.isSharingAllowed())
            return;

        TenjinSDK testInstance = TenjinSDK.getInstance (context, apiKey);

        // The opt choice is applied before connect is called.
        if (shareData) {
            testInstance.optIn();
        }
        else {
            testInstance.optOut();
        }

        testInstance.connect();
    }

    public static void connectTracking(Activity context) {

        if (!PrivacyConsent.isSharingAllowed())
            return;

        TenjinSDK testInstance = TenjinSDK.getInstance (context, apiKey);
        testInstance.connect();
    }

    public static void trackEvent(String eventName) {

        if (!PrivacyConsent.isSharingAllowed())
            return;

        // Events are dropped when no FoldersListActivity is registered to serve as context.
        FoldersListActivity activity = MyApp.foldersListActivity;
        if (activity != null) {

            TenjinSDK testInstance = TenjinSDK.getInstance(activity, apiKey);
            testInstance.eventWithName(eventName);

        }
    }

}
