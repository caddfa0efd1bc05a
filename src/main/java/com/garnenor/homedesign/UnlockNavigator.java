/*
 * Shows the paywall unlock screen through MyApp.foldersListActivity when the paywall is enabled.
 */
package com.garnenor.homedesign;

import android.app.Activity;

public abstract class UnlockNavigator {

    public static void openUnlockActivity(Activity activity, boolean showLock) {

        // The event is tracked before the checks, so it is counted even when nothing opens.
        AppUtils.trackSanitizedEvent("alert_openUnlockActivity");

        if(!MyApp.paywallEnabled) return;
        if(MyApp.foldersListActivity==null) return;
        MyApp.foldersListActivity.showUnlockScreen(activity, showLock);
    }
}
