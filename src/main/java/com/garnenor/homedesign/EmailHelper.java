/*
 * Builds and launches email and share intents for support contact, newsletter signup, app
 * recommendation and image sharing. The open methods compose subject and body text, adding device,
 * version and locale details from getDeviceName, getAppVersionName and AppUtils, then hand off to
 * sendFeedbackEmail or sendChooserEmail. Several paths read MyApp's static context, activity and
 * flags without checks, so those must be set before these calls. sendChooserEmail and
 * sendFeedbackEmail report a missing handler with a toast instead of letting the exception escape.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

//-------------------------------------
// EmailHelper : email helper methods
//-------------------------------------
public abstract class EmailHelper {
	
	//-----------------------------
	// Helper Methods (internal)
	//-----------------------------
	private static String capitalizeFirst(String s) {
		// Null and empty input both yield an empty string, so callers never get null back.
		if (s == null || s.length() == 0) return "";
		char first = s.charAt(0);
		// A string already starting upper case is returned as is; otherwise only the first char
		// changes, e.g. "zeta" becomes "Zeta".
		if (Character.isUpperCase(first)) return s;
		return Character.toUpperCase(first) + s.substring(1);
	}
	
	public static String getAppVersionName() {

		// Fallback returned when the app context or package manager is missing or the lookup
		// fails.
		String versionName = "not available";
		
		if(MyApp.appContext == null) return versionName;

		PackageManager packageManager = MyApp.appContext.getPackageManager();
		if(packageManager == null) return versionName;

		String packageName = MyApp.appContext.getPackageName();

		try {
			// Flags 0 asks for basic package info only, which is enough to read versionName.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;

			return versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package is printed and logged through AppUtils,
			// then the fallback text is returned.
			e.printStackTrace();
			AppUtils.logException(e);
		}

		return versionName;

	}

	public static String getDeviceName() {

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String deviceName;

		// The prefix test is case sensitive and avoids repeating the maker; e.g. maker "zeta" with
		// model "zeta Z5" gives "Zeta Z5", and with model "Z5" also gives "Zeta Z5".
		if (model.startsWith(manufacturer)) {
			deviceName = capitalizeFirst(model);
		} else {
			deviceName = capitalizeFirst(manufacturer) + " " + model;
		}
		
		return deviceName;
	
	}
	
	//-------------------------------------------------
	// Methods to open email view (for some actions)
	//-------------------------------------------------
	public static void openContactEmail(int valRating) {
		
		AppUtils.trackSanitizedEvent("EmailManager_openContactEmail");
		
		// Reads MyApp.appContext without a null check, so it must be set before this runs.
		String appName = MyApp.appContext.getResources().getString(R.string.app_name);
		String subject = "About " + appName + " for Android (Google Play)";

		// Compute App version
		// -------------------------
		String appVersion;
		
		// Builds a short tag: "L1P" when isNotCamToPlan is false, otherwise "L1F" plus "-G" if
		// PurchaseManager.alreadyPurchased or "-NG" if not, e.g. "L1F-NG" for a build with no
		// purchase.
		if(!(MyApp.isNotCamToPlan)) {
			appVersion = "L1" + "P";
		}
		else {
			appVersion = "L1" + "F";
			if(PurchaseManager.alreadyPurchased) {
				appVersion = appVersion + "-G";
			}
			else {
				appVersion = appVersion + "-NG";
			}
		}
		
		// Compute email body
		// -------------------------
		String message = "Hi,\n\nI use '" + appName + "' for Android (Google Play, " + AppUtils.getCountryCode() + "-" + AppUtils.getLanguageCode() + "), I want to inform you...\n\n";
		message = message + "Android version: " + Build.VERSION.RELEASE + "\nDevice model: " + getDeviceName() + "\n";
		message = message + "App version: " + getAppVersionName() + " " + appVersion;
		
		// Only ratings below 4 are added; e.g. 3 appends a "Rating: 3" line, while 4 or 5 leave
		// the body unchanged.
		if(valRating < 4) {
			message = message + "\nRating: " + valRating;
		}
		
		// The last argument is the toast text shown when no email app can take the intent.
		sendFeedbackEmail("support@mail.example", subject, message, "There are no email clients installed. Please, contact us by another mean at contact@mail.example");
	    
	}
	
	public static void openNewsletterEmail() {
		
		AppUtils.trackSanitizedEvent("EmailManager_openNewsLetterEmail");
		
		// Compute email body
		// -------------------------
		String sharingPersonalSettings = "0";
		
		// The body ends with "(1)" when PrivacyConsent reports sharing allowed and "(0)"
		// otherwise, which includes a refused or unanswered choice.
		if(PrivacyConsent.isSharingAllowed())
		{
			sharingPersonalSettings = "1";
		}
		else
		{
			sharingPersonalSettings = "0";
		}
		
		String message = "Hello,\n\nI'd like to subscribe to your newsletter.\n\nPlease add my email to your listing.\n\nSent from CamToPlan for Android (" + sharingPersonalSettings + ")";
		
	    // The subject appends the app name from resources, so MyApp.appContext must be set here
	    // too.
	    sendFeedbackEmail("contact@mail.example", "Newsletter subscription - " + MyApp.appContext.getResources().getString(R.string.app_name), message, "There are no email clients installed. Please, contact us by another mean at contact@mail.example");

	}
	
	public static void openRecommendEmail(Context context) {

		AppUtils.trackSanitizedEvent("EmailManager_openRecommendEmail");

		String message = "";

		message = message + "\nAI Redesign:";
		// The store link uses the caller's package name, so it points at whichever app is running.
		message = message + "\n\nAndroid: https://play.google.com/store/apps/details?id=" + context.getPackageName();
		message = message + "\n\niPhone/iPad: https://itunes.apple.com/app/idYOUR_APP_ID";
		message = message + "\n\nOther apps by the same developer:";
		message = message + "\n\nFor Android: https://links.example/android-apps";
		message = message + "\n\nFor iPhone/iPad: \nhttps://links.example/ios-apps";

		// Goes through the general chooser, so any app that accepts plain text can send the
		// recommendation, not only email apps.
		sendChooserEmail(context, "", "Super app (AI Redesign)", message);

	}
	
	//--------------------------
	// Util to send email
	//--------------------------
	public static void sendChooserEmail(Context context, String valTo, String valSubject, String valBody) {
		
		
	    // ACTION_SEND with type text/plain matches every app that accepts shared text, so the
	    // chooser may list messaging apps as well.
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);

	    String emailContent = valBody;
	    sendIntent.setType("text/plain");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, valSubject);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, emailContent);
	    // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in a one-element
	    // array.
	    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {valTo});
	    
	    try {
	      // The chooser is shown every time, even when the user has a default app for this intent
	      // type.
	      context.startActivity(Intent.createChooser(sendIntent, "Email:"));
	    } catch (android.content.ActivityNotFoundException ex) {
	      // If no activity can be started, a short toast is shown and the exception is logged.
	      Toast.makeText(context, "No email app installed.", Toast.LENGTH_SHORT).show();
	      AppUtils.logException(ex);
	    }
	    
	}

	private static void sendFeedbackEmail(String valRecipients, String valSubject, String valBody, String errorMessage) {
    try {
	    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
	    emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
	    // The extras go on an ACTION_SEND intent while the mailto intent becomes its selector, so
	    // only apps handling mailto are offered, yet they still receive recipient, subject and
	    // body.
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{valRecipients});
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, valSubject);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, valBody);
	    sendIntent.setSelector(emailIntent);
    	
	    // Starts from MyApp.foldersListActivity rather than a passed context, so that activity
	    // must exist whenever feedback is sent.
	    MyApp.foldersListActivity.startActivity(Intent.createChooser(sendIntent, "Send feedback to XYZ"));
    }
	catch(ActivityNotFoundException exNoEmailApp){
		
      // The toast uses the application context and shows the caller-supplied errorMessage.
      Toast.makeText(MyApp.appContext, errorMessage, Toast.LENGTH_SHORT).show();
      AppUtils.logException(exNoEmailApp);
      
	}
	}
	
	public static void shareFilesByEmail(Activity valSourceActivity, String valSubject, ArrayList valFiles) {

		AppUtils.trackSanitizedEvent("EmailManager_shareFilesByEmail");
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, valSubject);
        
        String emailText = "Made with '" + valSourceActivity.getResources().getString(R.string.app_name) + "' app:";
        emailText = emailText + "\n\nAndroid: https://play.google.com/store/apps/details?id=" + valSourceActivity.getPackageName();
        emailText = emailText + "\n\niPhone/iPad: https://itunes.apple.com/app/idYOUR_APP_ID";

        shareIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        // Grants the receiving app read access to the content URIs put in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> uris = new ArrayList<Uri>();
        
        File currentFile;
        Uri fileUri;
        
        // The raw list is cast item by item, so each element must be a File or a
        // ClassCastException is thrown; an empty list shares only the text.
        for(int i = 0; i < valFiles.size(); i++) {
        	currentFile = (File)valFiles.get(i);
        	// Maps each file to a content URI under the authority package name + ".fileprovider";
        	// FileProvider throws IllegalArgumentException if the file lies outside the paths
        	// configured for that authority.
        	fileUri = FileProvider.getUriForFile(
        			valSourceActivity,
        			valSourceActivity.getApplicationContext().getPackageName() + ".fileprovider",
        			currentFile
        			);
        	uris.add(fileUri);	
        }
         
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

	    // Started for a result with request code 12, which the source activity receives in
	    // onActivityResult once the chooser flow ends.
	    valSourceActivity.startActivityForResult(Intent.createChooser(shareIntent, "Send email..."), 12);
		
	}
	
}
