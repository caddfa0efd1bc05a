package com.garnenor.homedesign;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.List;

/**
 * The application: opens the preferences, loads the icon font and holds the state the screens share.
 */
public class MyApp extends Application {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static Typeface iconFont;
    /** Root folder of the plans' files and of the copied assets. */
    public static String plansDir;

    public static boolean debugMode;
    public static boolean paywallEnabled;
    public static boolean isNotCamToPlan;
    public static boolean adsEnabled;
    /** Analytics and attribution allowed. */
    public static boolean activated;
    public static FirebaseAnalytics analytics;
    /** Opens the styles (and a random style) at once, as a demo run-through. */
    public static boolean analyticsEnabled;
    public static String userId;
    public static String timeFormat;
    public static String selectedUnit;

    /** The main screen (an Activity: the toasts and screen sizes use it). */
    public static Context appContext;
    public static FoldersListActivity foldersListActivity;
    public static PlanListActivity planListActivity;
    public static PreviewActivity previewActivity;
    public static CameraActivity cameraActivity;
    public static RoomActivity roomActivity;
    public static StylesActivity stylesActivity;
    public static ResultActivity resultActivity;

    /** The photo taken or picked; null in demo mode. */
    public static Bitmap captureBitmap;
    /** The demo photo. */
    public static Bitmap previewBitmap;
    /** The chosen room, 1 to 7. */
    public static int selectedRoom;
    /** The chosen style. */
    public static StyleItem selectedStyle;
    /** Results shown in this process. */
    public static int resultCount;
    public static long lastSyncTime;

    /** SKU ids: yearly, weekly, monthly. */
    public static List<String> itemList;
    public static String lastClickSource;
    public static String unlockScreenVersion;
    public static String pendingText;
    public static int sessionCount;
    public static boolean unlockPaused;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        iconFont = FontLoader.createTypeface(this, "fonts/fontawesome-webfont.ttf");
        File plans = new File(getFilesDir(), "plans");
        plans.mkdirs();
        plansDir = plans.getPath();

        paywallEnabled = true;
        isNotCamToPlan = true;
        adsEnabled = true;
        debugMode = false;
        activated = PrivacyConsent.isSharingAllowed();
    }
}
