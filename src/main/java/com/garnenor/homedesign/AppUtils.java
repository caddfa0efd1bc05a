/*
 * Static helpers shared across the app, reading the global state kept in MyApp: its activated and
 * debugMode flags, analytics handle, preferences, application context and the folders list
 * activity. Analytics calls stop early unless MyApp.activated is set, and most also stop in debug
 * mode. Trackers then forward the name unchanged to Firebase Analytics or Adjust. Navigation
 * helpers build view intents for the store, the support site, social pages and system settings,
 * falling back to a browser URL when an app is not installed. The rest derive country, language,
 * screen size, network state and saved timestamps from the platform or MyApp.prefs.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Date;
import java.util.Locale;

public abstract class AppUtils {

    /**
     * Sends the event with an empty Bundle, and only when MyApp is activated, an analytics
     * instance exists and debug mode is off.
     */
    public static void logAnalyticsEvent(String eventName) {
        if (!MyApp.activated) {
            return;
        }
        if (MyApp.analytics != null) {
            Bundle bundle = new Bundle();
            if (!MyApp.debugMode) {
                MyApp.analytics.logEvent(eventName, bundle);
            }
        }
    }

    /**
     * Replaces spaces with underscores and keeps at most the first 40 characters, so "Chooser
     * click mode1" becomes "Chooser_click_mode1".
     */
    private static String sanitizeEventName(String event) {
        String sanitized = event.replaceAll(" ", "_");
        return sanitized.substring(0, Math.min(sanitized.length(), 40));
    }


    public static void logEventWithParams(String eventName, String paramName, String paramValue) {
    }

    public static void logDetailedEvent(String eventName, String category, String value, String paramName, String paramValue) {
    }

    public static void recordEvent(String eventName) {
    }

    /**
     * Checks debugMode here and again in logDebugWithTag, and always logs under the "MyApp" tag.
     */
    public static void logDebug(String message) {
        if (MyApp.debugMode) {
            logDebugWithTag("MyApp", message);
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (MyApp.debugMode) {
            Log.d(tag, message);
        }
    }

    /**
     * Picks the first non-empty value among the SIM country, the network country and the default
     * locale's country, then upper-cases it. For example, an empty SIM value and a network value
     * of "fr" give "FR".
     */
    public static String getCountryCode() {

        TelephonyManager tm;
        String simCountry = "";
        String networkCountry = "";
        // Without an application context both telephony values stay empty, so the locale country
        // is used.
        if (MyApp.appContext != null) {
            tm = (TelephonyManager) MyApp.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simCountry = tm.getSimCountryIso();
                networkCountry = tm.getNetworkCountryIso();
            }
        }
        String localeCountry = Locale.getDefault().getCountry();


        String result = simCountry;
        if (result == null || result.equalsIgnoreCase("")) {
            result = networkCountry;
            if (result == null || result.equalsIgnoreCase("")) {
                result = localeCountry;
            }
        }

        return result.toUpperCase(Locale.getDefault());


    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Checks that some activity can handle the store URI before starting it, and shows a long
     * toast otherwise.
     */
    public static void openPlayStorePage(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example%20Publisher"));

        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        } else {
            Toast.makeText(context, "Google Play is not installed on your device.", Toast.LENGTH_LONG).show();
        }
    }

    public static void openSupportSite(Context c) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://support.example"));
        c.startActivity(i);
    }

    /**
     * The package lookup throws NameNotFoundException when the app is not installed, which sends
     * the user to the web page instead.
     */
    public  static void openFacebookPage(Context context) {

        try {
            android.content.pm.PackageInfo fbInfo = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            // Versions at or above this code open the web page inside the app. Older ones use the
            // page URI, if something resolves it.
            if (fbInfo.versionCode >= 3002850) {

                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExamplePage");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                // Resolution is checked with the package manager of MyApp.foldersListActivity
                // rather than the given context.
                if (i.resolveActivity(MyApp.foldersListActivity.getPackageManager()) != null) {
                    context.startActivity(i);
                } else {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
                    context.startActivity(i);
                }
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
            context.startActivity(i);
            logException(nnfe);
        }
    }

    public static void openNotificationSettings(Context context) {
    Intent intent = new Intent();
    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
    } else {
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
    }
    context.startActivity(intent);
}

    /**
     * A null context returns with no effect. FLAG_ACTIVITY_NEW_TASK lets the settings screen start
     * from a context that is not an activity.
     */
    public static void openAppSettings(Context c) {
        if (c == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("package:" + c.getPackageName());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        c.startActivity(intent);

    }

    /**
     * Both this method and openTermsOfService open GdprActivity; the "pageToOpen" extra ("privacy"
     * or "terms") picks the page it shows.
     */
    public static void openPrivacyPolicy(Activity c) {
        Intent in = new Intent(c, GdprActivity.class);
        in.putExtra("pageToOpen", "privacy");
        c.startActivity(in);
    }
    public static void openTermsOfService(Activity c) {
        Intent in = new Intent(c, GdprActivity.class);
        in.putExtra("pageToOpen", "terms");
        c.startActivity(in);
    }

    /**
     * Any exception from the package lookup, not only a missing app, falls back to the browser
     * URL. Only the app intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void openTwitterProfile(Context context) {
        Intent intent;
        try {
            // get the Twitter app if possible
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?user_id=100000000000000000"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // no Twitter app, revert to browser
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/ExampleAccount"));
            logException(e );
        }
        context.startActivity(intent);
    }

    /**
     * Stores the current time in epoch milliseconds under the given key and commits synchronously,
     * so a read right after sees the new value.
     */
    public static void storeTimestamp(String key) {
        Date now = new Date(System.currentTimeMillis());
        MyApp.prefsEditor.putLong(key, now.getTime());
        MyApp.prefsEditor.commit();
    }

    /**
     * Returns true while MyApp.prefs is still null, and otherwise the stored "applicationRated"
     * flag, which defaults to false.
     */
    static public boolean isAppRated() {
        if (MyApp.prefs != null) {
            return MyApp.prefs.getBoolean("applicationRated", false);
        } else {
            return true;
        }
    }

    public static void showCenteredToast(Activity activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Uses MyApp.appContext rather than an activity, so it can be called without an activity
     * reference.
     */
    public static void showToast(String msg) {
        Toast toast = Toast.makeText(MyApp.appContext, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Falls back to 900 pixels when MyApp.appContext is null. Otherwise it casts that context to
     * Activity to read the display metrics.
     */
    public static int getScreenHeight() {
        int height = 900;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (MyApp.appContext != null) {
            ((Activity) MyApp.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            height = displayMetrics.heightPixels;
        }
        return height;
    }

    public static int getScreenWidth() {
        // Same metrics and fallback as getScreenHeight.
        int width = 600;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (MyApp.appContext != null) {
            ((Activity) MyApp.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        return width;
    }

    /**
     * Unlike getScreenHeight, it has no fallback, so it needs MyApp.appContext to be a non-null
     * Activity.
     */
    public static int getActivityScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) MyApp.appContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        return height;
    }

    public static void logException(Exception e) {
    }

    /**
     * Reports false when the connectivity service is unavailable or there is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false; // Initialize to false
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        return isConnected;
    }


    /**
     * Firebase Test Lab devices report the system setting "firebase.test.lab" as "true". Any other
     * value, or a missing one, gives false.
     */
    public static boolean isFirebaseTestLab(Context context) {
        String testLabSetting =
                Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        if ("true".equals(testLabSetting)) {
            return true;
        }
        return false;
    }

    /**
     * Gated only on MyApp.activated, so unlike trackSanitizedEvent it still sends in debug mode.
     */
    public static void trackAdjustEvent(String eventName) {
        if (!MyApp.activated) {
            return;
        }
        Adjust.trackEvent(new AdjustEvent(eventName));
    }

    /**
     * Stops in debug mode or when not activated, then sends the sanitized name to both
     * logAnalyticsEvent and recordEvent.
     */
    public static void trackSanitizedEvent(String name) {

        if (MyApp.debugMode) {
            return;
        }
        if (!MyApp.activated) {
            return;
        }
        String sanitizedProviderEvent = AppUtils.sanitizeEventName(name);
        AppUtils.logAnalyticsEvent(sanitizedProviderEvent);
        AppUtils.recordEvent(sanitizedProviderEvent);
    }
}
