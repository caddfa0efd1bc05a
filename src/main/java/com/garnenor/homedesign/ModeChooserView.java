/*
 * Custom view that inflates the mode chooser layout into a parent frame and routes its three mode
 * tiles to FoldersListActivity. Mode 1 opens the demo, after an interstitial when
 * MyApp.foldersListActivity is set. Modes 2 and 3 open the camera or the gallery picker, unless
 * the paywall is on and nothing is purchased, in which case they record the source and show the
 * unlock screen. Click listeners, ripples and the hiding of the lock icons are applied in
 * onLayout, looked up through the activity.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ModeChooserView extends View {

    Activity activity;
    FoldersListActivity folders;

    public ModeChooserView(final Activity activity, final FoldersListActivity folders, ViewGroup parentFrame) {
        super(activity);
        AppUtils.logDebug("openModeChooser ModeChooserView #START");
        this.activity = activity;
        this.folders = folders;

        // Inflate the mode chooser layout into the given parent
        inflate(activity, R.layout.mode_chooser, parentFrame);
        AppUtils.logDebug("openModeChooser ModeChooserView #END");

    }

    private void onMode1Clicked(View v) {
        selectMode1();
    }

    private void onMode2Clicked(View v) {
        selectMode2();
    }

    private void onMode3Clicked(View v) {
        selectMode3();
    }



    private static void hideLockImages(ImageView lock2Image, ImageView lock3Image) {
        if (lock2Image != null) {lock2Image.setVisibility(View.GONE);}
        if (lock3Image != null) {lock3Image.setVisibility(View.GONE);}
    }

    /**
     * Looks up the views on the calling thread and hides them on the UI thread. Missing views are
     * ignored.
     */
    public static void hideLockImagesOnUi(Activity activity) {
        ImageView lock2Image = activity.findViewById(R.id.lock2ImageView);
        ImageView lock3Image = activity.findViewById(R.id.lock3ImageView);

        activity.runOnUiThread(() -> hideLockImages(lock2Image, lock3Image));
    }

    /**
     * The interstitial check uses MyApp.foldersListActivity, but the call goes to the folders
     * field; openDemo runs in either case.
     */
    public void selectMode1() {
        AppUtils.trackSanitizedEvent("Chooser_click_mode1");

        if (MyApp.foldersListActivity != null) {
            folders.showInterstitialFor(folders);
        }

        folders.openDemo();
    }
    public void selectMode2() {
        AppUtils.trackSanitizedEvent("Chooser_click_mode2");
        // The effect is that the unlock screen is shown only when the paywall is enabled and
        // nothing is purchased. lastClickSource records which tile asked for it.
        if (MyApp.paywallEnabled) {
            if (!MyApp.paywallEnabled || !PurchaseManager.alreadyPurchased) {
                MyApp.lastClickSource = "mode2";
                folders.showUnlockScreen(activity, true);
                return;
            }
        }

        folders.openCamera(activity);
    }

    public void selectMode3() {
        AppUtils.trackSanitizedEvent("Chooser_click_mode3");
        if (MyApp.paywallEnabled) {
            if (!MyApp.paywallEnabled || !PurchaseManager.alreadyPurchased) {
                MyApp.lastClickSource = "mode3";
                folders.showUnlockScreen(activity, true);
                return;
            }
        }
        folders.openGalleryPicker();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        AppUtils.logDebug("openModeChooser onLayout #START");

        // Hide the mode2 and mode3 lock images if the paywall is enabled and the user has purchased, or if there is no paywall
        if (MyApp.paywallEnabled && MyApp.foldersListActivity != null && PurchaseManager.alreadyPurchased) {
            hideLockImagesOnUi(activity);
        }
        if (!MyApp.paywallEnabled) {
            hideLockImagesOnUi(activity);
        }

        // Retrieve the child views of the mode_chooser layout
        RelativeLayout mode1Layout = activity.findViewById(R.id.mode1Layout);
        RelativeLayout mode2Layout = activity.findViewById(R.id.mode2Layout);
        RelativeLayout mode3Layout = activity.findViewById(R.id.mode3Layout);

        mode1Layout.setOnClickListener(v -> onMode1Clicked(v));
        mode2Layout.setOnClickListener(v -> onMode2Clicked(v));
        mode3Layout.setOnClickListener(v -> onMode3Clicked(v));

        RippleHelper.applyRipple(mode1Layout);
        RippleHelper.applyRipple(mode2Layout);
        RippleHelper.applyRipple(mode3Layout);

        AppUtils.logDebug("openModeChooser onLayout #END");

    }


}
