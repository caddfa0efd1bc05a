/*
 * Stores the user's choice about sharing personal data in MyApp.prefs and applies it to analytics,
 * crash reporting, attribution and purchases. setSharingAllowed and updatePrivacyDate write and
 * commit preferences, isSharingAllowed reads them back, and applyPrivacyChoice runs
 * setSharingAllowed before reconfiguring each service.
 */
package com.garnenor.homedesign;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

//-------------------------------------
// PrivacyConsent : Handle the privacy consent and stats (integrated with tracking)
//-------------------------------------
public abstract class PrivacyConsent {

	//----------------------------------------
	// Functions sharing data config (privacy ADS & stats)
	//----------------------------------------
	public static void setSharingAllowed(boolean bVal) {

		AppUtils.logDebug("allowSharePersoData " + bVal);

		// The update time is recorded on every call, whether sharing is allowed or refused.
		updatePrivacyDate();

		// Writes 2 or 1, never 0, so after any call isSharingAllowed no longer sees the unanswered
		// state.
		if(bVal) {
			MyApp.prefsEditor.putInt("sharingPersoDataAllowed", 2);
		}
		else {
			MyApp.prefsEditor.putInt("sharingPersoDataAllowed", 1);
		}

		// MyApp.activated mirrors the choice in memory.
		MyApp.activated = bVal;

		MyApp.prefsEditor.commit();

	}

	public static boolean isSharingAllowed() {

		// Without prefs the choice counts as not allowed.
		if(MyApp.prefs == null) { return false; }

		int isSharingAllowed = MyApp.prefs.getInt("sharingPersoDataAllowed", 0);

		if(isSharingAllowed == 2) { // 0 : not answered | 1 : refused | 2 : allowed
			return true;
		}
		else {
			return false;
		}

	}

	public static void updatePrivacyDate() {

		Date nowDate = new Date(System.currentTimeMillis());

		MyApp.prefsEditor.putLong("dateLastPrivacyUpdate", nowDate.getTime());
		MyApp.prefsEditor.commit();

	}

	public static void applyPrivacyChoice(boolean bVal) {

		AppUtils.logDebug("setPrivacy allowSharePersoData " + bVal);

		PrivacyConsent.setSharingAllowed(bVal);

		// Analytics is created lazily and only when sharing is allowed; a refusal with no existing
		// instance skips analytics setup.
		if(bVal && (MyApp.analytics == null) && (MyApp.appContext != null)) {
			MyApp.analytics = FirebaseAnalytics.getInstance(MyApp.appContext);
		}

		if(MyApp.analytics != null) {
			MyApp.analytics.setUserProperty("allow_personalized_ads", bVal?"true":"false");
			MyApp.analytics.setAnalyticsCollectionEnabled(bVal);
		}

		// Debug builds always disable crash collection; other builds follow the choice.
		if (!MyApp.debugMode) {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(bVal);
		} else {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
		}

		if(MyApp.foldersListActivity != null) {
			TenjinTracker.initTracking(MyApp.foldersListActivity, bVal);
		}

		// Without an app context the method stops here, so purchases and the Adjust calls below
		// are skipped.
		if(MyApp.appContext == null) return;

		if(MyApp.foldersListActivity != null) {

			if (bVal) {
				((FoldersListActivity) MyApp.foldersListActivity).initPurchases();
			}
		}

		Adjust.trackThirdPartySharing(new AdjustThirdPartySharing(bVal));

		if (!bVal) {
			// A refusal also sends Adjust's forget request for this device.
			Adjust.gdprForgetMe(MyApp.appContext);
		}

	}

}
