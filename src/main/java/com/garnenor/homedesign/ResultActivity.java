/*
 * Sends one redesign request when the screen opens and shows what comes back. onCreate takes
 * MyApp.captureBitmap, or MyApp.previewBitmap when there is no capture, and wires the views. It
 * then calls submitImage, which starts a pulsing animation and hands the photo, style, room and a
 * file name to ImageUploader.uploadImageThrottled, with this activity as the callback. onResult
 * stores the returned bitmap and onImageGenerated replaces the waiting state with the result,
 * while a null result only ends the wait. The main view and the thumbnail trade the original and
 * the result on a tap. Saving and sharing first pass a paywall check, and a Play in-app review
 * prompt loaded in onCreate may launch once results are counted in MyApp.resultCount.
 */
package com.garnenor.homedesign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Shows the room photo (captured, or the preview in demo mode) next to its redesign for the style
 * in MyApp.selectedStyle and the room in MyApp.selectedRoom. The result arrives through onResult.
 */
public class ResultActivity extends androidx.appcompat.app.AppCompatActivity implements ImageUploader.ImageCallback {
    /**
     * Created in onCreate before submitImage first runs; every submission, including each refresh,
     * goes through this same instance.
     */
    private ImageUploader imageGenerator;
    private ImageView resultImageView;
    /**
     * Same view as the refresh button wired in initButtons; its icon is cleared while a request
     * runs and set back when a result or a failure arrives.
     */
    private ImageView refreshIcon;
    /**
     * Photo sent for redesign; assigned only in onCreate, so every refresh resends the same
     * picture.
     */
    private Bitmap originalBitmap;
    /**
     * Null until the first successful onResult; swapImages tells the two images apart by comparing
     * the thumbnail's bitmap against this reference.
     */
    private Bitmap resultBitmap;
    private ImageView thumbImageView;
    private ProgressBar progressBar;
    private ImageView swapImageView;
    private ImageView saveImageView;
    private ImageView shareImageView;
    private boolean resultShown;
    /**
     * Set true in onStart and onResume and false in onPause; showRatingIfActive reads it so the
     * review prompt only launches while this screen is in front.
     */
    public boolean resumed;
    private boolean firstResume = true;

    private boolean isDemo;
    /**
     * Looked up in onCreate; setRewardAlertVisible switches it between VISIBLE and GONE.
     */
    RelativeLayout rewardAlertBackground;
    private ReviewManager reviewManager;
    /**
     * Stays null until requestReviewFlow succeeds; while it is null, displayRatingAlert does
     * nothing.
     */
    private ReviewInfo reviewInfo;
    /**
     * Set on the first showRating call, which limits this instance to one prompt attempt.
     */
    private boolean ratingAlertShown;
    /**
     * Set true when submitImage sends a request and false when onResult arrives.
     */
    private boolean submitting;

    /**
     * Launches the review flow only when onRatingInfoLoaded has stored a ReviewInfo; before the
     * load completes, or after it fails, the call does nothing.
     */
    private void displayRatingAlert() {
        if (reviewInfo != null) {
            AppUtils.recordEvent("Rating_displayAlert_ok");
            AppUtils.logDebug("GoogleRating displayGoogleRatingAlert reviewInfo != null");
            // Launch inapp review flow
            Task< Void > flow = reviewManager.launchReviewFlow(ResultActivity.this, reviewInfo);
            // addOnCompleteListener fires on success and on failure alike, so applicationRated is
            // stored as true once the flow ends, whatever its outcome; commit writes the
            // preference synchronously.
            flow.addOnCompleteListener(task -> {
                AppUtils.recordEvent("Rating_displayAlert_Completed");
                AppUtils.logDebug("GoogleRating displayGoogleRatingAlert Completed");
                if (MyApp.prefsEditor != null) {
                    MyApp.prefsEditor.putBoolean("applicationRated", true);
                    MyApp.prefsEditor.commit();
                }
            });
        }
    }


    /**
     * Completion handler for requestReviewFlow: it keeps the ReviewInfo only on success and
     * otherwise resets it to null so displayRatingAlert skips the prompt.
     */
    private void onRatingInfoLoaded(Task< ReviewInfo > task) {
        if (task.isSuccessful()) {
            AppUtils.logDebug("GoogleRating loadGoogleRatingInfo Successful");
            AppUtils.recordEvent("Rating_loadRatingInfo_ok");
            reviewInfo = task.getResult();
            if (reviewInfo != null) {
                AppUtils.logDebug("GoogleRating loadGoogleRatingInfo Successful reviewInfo.toString() " + reviewInfo.toString());
            }
        } else {
            AppUtils.recordEvent("Rating_loadRatingInfo_nok");
            AppUtils.logDebug("GoogleRating loadGoogleRatingInfo NotSuccessful");
            reviewInfo = null;
            // There was some problem, continue regardless of the result.
        }
    }

    private void onThumbnailClicked(View view) {
        AppUtils.recordEvent("result_click_thumbnail");
        swapImages();
    }

    /**
     * Returning false marks the long press as not handled.
     */
    private static boolean onResultImageLongClicked(View v) {
        return false;
    }

    private void onShareClicked(View view) {
        AppUtils.recordEvent("result_clickShare");
        shareResult();
    }

    private void onRoomClicked(View view)
    {
        AppUtils.recordEvent("result_clickRoom");
        // If a RoomActivity is already in the task, CLEAR_TOP closes the activities above it
        // before delivering this intent; the extra makes its room buttons open a new result
        // instead of the style grid.
        Intent i = new Intent(ResultActivity.this, RoomActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.putExtra("launchedFromResultActivity", true);
        startActivity(i);
        // This screen finishes, so it is not left below the room picker; RoomActivity starts a
        // fresh ResultActivity after the next pick.
        ResultActivity.this.finish();
    }

    private void onStyleClicked(View view)
    {
        AppUtils.recordEvent("result_clickStyle");
        openStyles();
    }

    private void onRefreshClicked(View view)
    {
        AppUtils.recordEvent("result_clickRefresh");
        // Resends the unchanged photo with whatever style and room MyApp holds at this moment.
        submitImage();
    }
    private void onSwapClicked(View view)
    {
        AppUtils.recordEvent("result_clickSwap");
        swapImages();
    }

    private void onSaveClicked(View view)
    {
        AppUtils.logDebug("saveImageToGallery");
        AppUtils.recordEvent("result_clickSave");
        // Always saves resultBitmap, not whichever image the main view happens to show after a
        // swap.
        ResultActivity.this.saveImageToGallery(ResultActivity.this, resultBitmap);
    }

    private void showResultImage()
    {
        resultImageView.setImageBitmap(resultBitmap);
    }

    private void showRatingIfActive()
    {
        // When the screen is paused at that moment the prompt is skipped, and ratingAlertShown
        // stays false.
        if (resumed) {
            showRating();
        }
    }

    /**
     * Runs on the worker thread started by submitImage, so the 3000 ms sleep delays only the
     * upload and not the UI; an interrupted sleep is printed and the upload still goes ahead.
     */
    private void generateImageDelayed(final StyleItem selectedStyle, final int selectedRoom, final String imageName)
    {
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageGenerator.uploadImageThrottled(originalBitmap,
                selectedStyle, selectedRoom, imageName, ResultActivity.this);
    }

    /**
     * Pulses both image views while a request is pending; the animations keep going until
     * stopAnimations clears them on a result or a failure.
     */
    private void startLoadingAnimation() {
        // Create a new AnimationSet
        AnimationSet animationSet = new AnimationSet(true);

        // Set up the first fade-out/fade-in animation
        Animation fadeOut1 = new AlphaAnimation(1.0f, 0.5f);
        // Each fade runs from full to half opacity over 1000 ms, and REVERSE runs it back up
        // before repeating.
        fadeOut1.setDuration(1000);
        fadeOut1.setRepeatCount(Animation.INFINITE);
        fadeOut1.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(fadeOut1);

        // Set up the second fade-out/fade-in animation using the same AnimationSet
        Animation fadeOut2 = new AlphaAnimation(1.0f, 0.5f);
        fadeOut2.setDuration(1000);
        fadeOut2.setRepeatCount(Animation.INFINITE);
        fadeOut2.setRepeatMode(Animation.REVERSE);
        animationSet.addAnimation(fadeOut2);

        // Set the interpolator for the AnimationSet
        animationSet.setInterpolator(new LinearInterpolator());

        // Start the AnimationSet on both ImageViews
        resultImageView.startAnimation(animationSet);
        thumbImageView.startAnimation(animationSet);
    }

    private void loadRatingInfo() {
        AppUtils.logDebug("GoogleRating loadGoogleRatingInfo #0");
        AppUtils.logDebug("GoogleRating loadGoogleRatingInfo #1");

        // In debug mode the Play library's FakeReviewManager stands in, so no real review dialog
        // is shown.
        if (MyApp.debugMode) {
            reviewManager = new FakeReviewManager(ResultActivity.this);
        } else {
            reviewManager = ReviewManagerFactory.create(ResultActivity.this);
        }

        AppUtils.recordEvent("Rating_loadRatingInfo");

        // Asynchronous: reviewInfo stays null until onRatingInfoLoaded runs, so a prompt attempted
        // before then does nothing.
        Task< ReviewInfo > task = reviewManager.requestReviewFlow();
        task.addOnCompleteListener(loadedTask -> onRatingInfoLoaded(loadedTask));
    }

    private void openStyles() {
        AppUtils.recordEvent("result_openStyles");
        final Intent intent = new Intent(ResultActivity.this, StylesActivity.class);
        // If a StylesActivity is already in the task, CLEAR_TOP closes the activities above it;
        // this screen then finishes, so back from the grid does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void saveImageToGallery(Context context, Bitmap bitmap) {

        // Paywall gate: when MyApp.isNotCamToPlan is set and nothing is purchased, the unlock
        // screen opens instead of saving, and lastClickSource records where the click came from.
        if (MyApp.isNotCamToPlan && !PurchaseManager.alreadyPurchased) {
            AppUtils.recordEvent("result_wallSaveGallery");
            MyApp.lastClickSource = "share_gallery";
            MyApp.foldersListActivity.showUnlockScreen(ResultActivity.this, true);
        } else {
            AppUtils.recordEvent("result_saveGallery");
            String shareTitle = RoomNames.getRoomName(this, MyApp.selectedRoom) + " - " + MyApp.selectedStyle.name;
            // insertImage writes the bitmap into the shared image collection, titled with the room
            // name, a dash and the style name, and returns its content URI as a string.
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, shareTitle, null);
            // Null when the gallery refused the picture: there is nothing to share.
            if (url == null) return;
            // After saving, the same picture is offered through the system share chooser rather
            // than just stored.
            Uri uri = Uri.parse(url);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }

    /**
     * Any NullPointerException here, such as from a null MyApp.selectedStyle, records an event and
     * finishes the activity. Fields assigned after the failing line stay null for this instance.
     */
    private void initButtons() {
        // The room button is set up outside the try block, so it keeps working even when the style
        // part fails.
        MaterialButton roomButton = findViewById(R.id.roomButton);
        roomButton.setText(RoomNames.getRoomName(this, MyApp.selectedRoom));
        roomButton.setOnClickListener(this::onRoomClicked);
        MaterialButton styleButton = findViewById(R.id.styleButton);

        try
        {
            styleButton.setText(MyApp.selectedStyle.name);
            styleButton.setOnClickListener(this::onStyleClicked);
            ImageView refreshButton = findViewById(R.id.refreshImageView);
            refreshButton.setOnClickListener(this::onRefreshClicked);

            swapImageView = findViewById(R.id.swapImageView);
            swapImageView.setOnClickListener(this::onSwapClicked);

            progressBar = findViewById(R.id.resultProgressBar);

            saveImageView = findViewById(R.id.saveImageView);
            saveImageView.setOnClickListener(this::onSaveClicked);
            saveImageView.setVisibility(View.GONE);

            shareImageView = findViewById(R.id.shareImageView);
            shareImageView.setOnClickListener(this::onShareClicked);
        }
        catch (NullPointerException e)
        {
            AppUtils.recordEvent("Rating_decostyle_null");
            ResultActivity.this.finish();
        }
    }


    private void setupBackButton() {
        // The shared header's menu icon is hidden; the back text view shows a glyph drawn with
        // MyApp.iconFont from an HTML character reference.
        ImageView topRightMenu = findViewById(R.id.menuImageView);
        topRightMenu.setVisibility(View.GONE);

        TextView backButton = findViewById(R.id.plansBackTextView);
        backButton.setTypeface(MyApp.iconFont);
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.recordEvent("result_back");
                // Behaves like the system back key and returns to the screen below this one in the
                // task.
                ResultActivity.this.onBackPressed();
            }
        });
    }


    private void shareResult() {
        // Same paywall gate as saveImageToGallery, differing only in the recorded lastClickSource.
        if (MyApp.isNotCamToPlan && !PurchaseManager.alreadyPurchased) {
            AppUtils.recordEvent("result_wallshare");
            MyApp.lastClickSource = "share_email";
            MyApp.foldersListActivity.showUnlockScreen(ResultActivity.this, true);
        } else {
            AppUtils.recordEvent("result_share");
            // Two temp files go to EmailHelper together: the result, named after the room and
            // style, and the untouched photo, named source_image.
            ArrayList files = new ArrayList<>();
            files.add(TempFileImageSaver.saveBitmapToTempFile(
                    RoomNames.getRoomName(this, MyApp.selectedRoom) +
                            " - " +
                            MyApp.selectedStyle.name,
                    resultBitmap));

            files.add(TempFileImageSaver.saveBitmapToTempFile(
                    "source_image", originalBitmap));

            EmailHelper.shareFilesByEmail(this, "AI Redesign - Home Design", files);
        }
    }

    private void showRating()
    {
        // Stores the attempt time under lastRatingAlertDate before launching; only the first call
        // per instance gets that far.
        AppUtils.logDebug("showRating");
        AppUtils.recordEvent("result_showRating");

            if (!ratingAlertShown) {
                ratingAlertShown = true;
                AppUtils.storeTimestamp("lastRatingAlertDate");

                displayRatingAlert();
            }
    }

    private void stopAnimations() {
        resultImageView.clearAnimation();
        thumbImageView.clearAnimation();
    }

    private void submitImage()
    {
        // Puts the screen into its waiting state and sends the request; any exception along the
        // way records result_err1 and finishes the activity.
        AppUtils.recordEvent("result_submitImage");
        AppUtils.recordEvent("result_submitImage_" + isDemo);
        // A missing photo is recorded and the activity is asked to finish.
        if (originalBitmap==null)
        {
            AppUtils.recordEvent("result_err_img_null");
            finish();
        }
        try {

            if (!PurchaseManager.alreadyPurchased) {
                SharedPreferences preferences = MyApp.prefs;
            }

            submitting = true;

            if (originalBitmap != null) {
                thumbImageView.setImageBitmap(originalBitmap);
            }

            // On a refresh the main view goes back to the original photo while the new result is
            // pending.
            if (resultBitmap != null) {
                resultImageView.setImageBitmap(originalBitmap);
            }


            swapImageView.setVisibility(View.GONE);
            startLoadingAnimation();

            progressBar.setVisibility(View.VISIBLE);
            // The progress bar takes the place of the refresh icon until onResult restores the
            // icon.
            refreshIcon.setImageDrawable(null);

            // Style and room are captured here, so changes to MyApp after this point do not affect
            // the pending request.
            final StyleItem selectedStyle = MyApp.selectedStyle;
            final int selectedRoom = MyApp.selectedRoom;
            // The default name is new for each request: img_ followed by a random UUID and .jpg.
            String imageName="img_" + UUID.randomUUID().toString() + ".jpg";

            // A non-empty MyApp.selectedUnit replaces the name, with every lowercase l turned into
            // L; for example "a1l" becomes "a1L".
            if (MyApp.selectedUnit != null && MyApp.selectedUnit.length() > 0) {
                imageName = MyApp.selectedUnit;
                imageName = imageName.replace("l", "L");
            }

            final String imageNameT = imageName;

            // When a preview bitmap exists, the upload runs on a new thread after a 3000 ms pause;
            // otherwise it is called here, on the thread that called submitImage.
            if (MyApp.previewBitmap != null) {
                new Thread(() -> generateImageDelayed(selectedStyle, selectedRoom,
                        imageNameT)).start();
            } else {
                imageGenerator.uploadImageThrottled(originalBitmap,
                        selectedStyle, selectedRoom, imageNameT, ResultActivity.this);
            }

        } catch (Exception e) {
            AppUtils.recordEvent("result_err1");
            finish();
        }
    }



    private void swapImages() {
        // Works by reference: if the thumbnail holds resultBitmap, the original goes back to the
        // thumbnail and the result to the main view, and in every other case the two trade places
        // the other way. A drawable that is not a BitmapDrawable leaves both views unchanged.
        AppUtils.recordEvent("result_swapImages");

        Drawable drawable = thumbImageView.getDrawable();

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap thumbnailBitmap = bitmapDrawable.getBitmap();

            if (thumbnailBitmap == resultBitmap) {
                thumbImageView.setImageBitmap(originalBitmap);
                resultImageView.setImageBitmap(resultBitmap);
            } else {
                thumbImageView.setImageBitmap(resultBitmap);
                resultImageView.setImageBitmap(originalBitmap);
            }
       }
    }

    // Callbacks
    public void onImageGenerated() {

        // Reached from onResult only with a non-null result; it ends the waiting state as the
        // failure path does and also shows the share and swap buttons.
        AppUtils.recordEvent("result_showResult");
        AppUtils.trackAdjustEvent("sveop0");
        // runOnUiThread runs the update at once when already on the UI thread and otherwise posts
        // it.
        runOnUiThread(() ->
                showResultImage()
        );

        progressBar.setVisibility(View.GONE);

        shareImageView.setVisibility(View.VISIBLE);

        stopAnimations();
        refreshIcon.setImageResource(R.drawable.outline_autorenew_white_48);
        swapImageView.setVisibility(View.VISIBLE);

        if (!resultShown) {
            resultShown = true;
        }

        // MyApp.resultCount counts results across screens. The rating prompt is tried only on the
        // result that brings it to 3, and only if this screen is resumed then.
        MyApp.resultCount++;
        if (MyApp.resultCount == 3) {
            runOnUiThread(() -> showRatingIfActive());
        }
    }

    /**
     * Called after each purchases query: once something is purchased, lifts the screenshot block and
     * sets the reward alert, as onCreate does for a purchased user.
     */
    public void refreshState(boolean rewardAlertVisible) {
        if (!PurchaseManager.alreadyPurchased) return;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setRewardAlertVisible(rewardAlertVisible);
    }

    public void setRewardAlertVisible(boolean visible) {
        if (visible) {
            rewardAlertBackground.setVisibility(View.VISIBLE);
        } else {
            rewardAlertBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the result and clears submitting before the views are updated. No image (the service
     * failed) only ends the wait, and the refresh button asks again.
     */
    @Override
    public void onResult(Bitmap resultBitmap) {
        AppUtils.recordEvent("result_manageResponse");
        submitting = false;
        if (resultBitmap == null) {
            progressBar.setVisibility(View.GONE);
            stopAnimations();
            refreshIcon.setImageResource(R.drawable.outline_autorenew_white_48);
            return;
        }
        this.resultBitmap = resultBitmap;
        onImageGenerated();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.recordEvent("result_oncreate");
        setContentView(R.layout.activity_result);

        // Only a warning: without a connection a toast is shown through MyApp.foldersListActivity,
        // and setup continues.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.recordEvent("result_no_internet1");
            AppUtils.showCenteredToast(MyApp.foldersListActivity, "Internet connection required!");
        }

        // Kept in MyApp so code outside this class can reach the running result screen.
        MyApp.resultActivity = this;
        rewardAlertBackground = findViewById(R.id.rewardAlertBackground);

        // FLAG_SECURE blocks screenshots and hides the window in the recent-apps view for users
        // who have not purchased; refreshState clears it once a purchase is known.
        if (!PurchaseManager.alreadyPurchased) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        } else {
            setRewardAlertVisible(false);
        }

        setupBackButton();

        loadRatingInfo();

        // Must be assigned before submitImage, which clears this icon.
        refreshIcon = findViewById(R.id.refreshImageView);

        // Clearing this flag stops RoomActivity and StylesActivity from picking a room or style on
        // their own when they are created later.
        MyApp.analyticsEnabled = false;

        // A captured photo takes priority; without one the demo path uses the preview image.
        originalBitmap = MyApp.captureBitmap;

        if (originalBitmap == null) {
            AppUtils.recordEvent("result_oncreate_demo");
            isDemo = true;
            originalBitmap = MyApp.previewBitmap;
        } else {
            isDemo = false;
            AppUtils.recordEvent("result_oncreate_nodemo");
        }

        thumbImageView = findViewById(R.id.resultThumbImageView);
        thumbImageView.setImageBitmap(originalBitmap);
        thumbImageView.setOnClickListener(this::onThumbnailClicked);

        resultImageView = findViewById(R.id.resultImageView);
        // The main view starts on the original, so a picture shows while the request runs.
        resultImageView.setImageBitmap(originalBitmap);
        imageGenerator = new ImageUploader();

        resultImageView.setOnLongClickListener(ResultActivity::onResultImageLongClicked);

        // Each finger lift on the main image swaps the two images; other actions return false and
        // go on to the view's own handling.
        resultImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AppUtils.recordEvent("result_onTouch");
                    swapImages();
                    return true;
                }
                return false;
            }
        });
        // initButtons must run before submitImage, which uses the swap view and progress bar that
        // initButtons looks up.
        initButtons();
        submitImage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.recordEvent("result_onresume");
        resumed = true;

        if (firstResume) {
            firstResume = false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        resumed = true;

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
