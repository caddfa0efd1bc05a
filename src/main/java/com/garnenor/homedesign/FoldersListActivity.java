/*
 * Runs the main screen. It registers itself in MyApp, adds the mode chooser, and shows the stored
 * folders again on each resume. It also offers a popup menu and starts a banner ad while the
 * paywall is on and nothing is purchased. Each creation sets up the consent library, and the
 * user's answer is passed to PrivacyConsent. Public methods open the paywall, an interstitial, the
 * demo, the camera and the gallery picker. A picked image comes back through onActivityResult,
 * goes into MyApp.captureBitmap and opens PreviewActivity.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.fenmelio.appconsent.core.AppConsentError;
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener;
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback;
import com.fenmelio.appconsentv3.ui.AppConsentImpl;
import com.fenmelio.appconsentv3.ui.AppConsentTheme;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import standin.InterstitialStandIn;

/**
 * The main screen: the mode tiles, the folders, the top-bar menu and the banner.
 */
public class FoldersListActivity extends AppCompatActivity {

    /**
     * PlanListActivity reads the folder id under this key.
     */
    static final String EXTRA_FOLDER_ID = "idFolder";
    /**
     * Marks the gallery request, so onActivityResult ignores any other result.
     */
    private static final int PICK_IMAGE_REQUEST = 3;
    /** The paywall screen of this process, drawn once. */
    private static Class<?> unlockScreen;

    private FoldersListAdapter adapter;
    private BannerAdManager bannerAdManager;
    /** The consent library: it asks the user, and the answer is applied with PrivacyConsent. */
    private AppConsentImpl appConsent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first thing, so code that reaches screens through MyApp finds this instance.
        MyApp.foldersListActivity = this;
        MyApp.appContext = this;
        setContentView(R.layout.activity_folders_list);

        ImageView menuImageView = findViewById(R.id.menuImageView);
        // The method reference passes the tapped view, which becomes the popup's anchor.
        menuImageView.setOnClickListener(this::showMenu);

        openModeChooser();

        ListView listView = findViewById(R.id.foldersListView);
        // onResume fills it from storage, at the first start too.
        adapter = new FoldersListAdapter(this, R.layout.list_cell, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter's items are PlanFolder objects. The folder's id picks which plans
            // PlanListActivity shows.
            PlanFolder folder = (PlanFolder) adapter.getItem(position);
            Intent intent = new Intent(this, PlanListActivity.class);
            intent.putExtra(EXTRA_FOLDER_ID, folder.folder.idFolder);
            startActivity(intent);
        });

        // Without this branch bannerAdManager stays null; updateUi2 checks for that.
        if (MyApp.paywallEnabled && !PurchaseManager.alreadyPurchased) {
            bannerAdManager = new BannerAdManager(this);
            bannerAdManager.load(getString(R.string.banner_ad_unit_id), findViewById(R.id.adContainer));
        }

        // This is checked before the consent library is set up. An answer given later in this run
        // does not start purchases here.
        if (PrivacyConsent.isSharingAllowed()) {
            initPurchases();
        }
        askForConsent();
    }

    /** Once the library is ready, its notice shows when the user hasn't answered or the notice changed. */
    private void askForConsent() {
        // The last argument is a Kotlin function the library calls when it is ready. Called from
        // Java it must return Unit.
        appConsent = new AppConsentImpl(this, getString(R.string.appconsent_app_key), new AppConsentTheme.Builder(this).build(), false,
                library -> {
                    // The check marks a changed notice to be answered again; a failed check still presents when needed.
                    library.checkForUpdate(new AppConsentUpdateCallback() {
                        @Override
                        public void onResult(boolean hasUpdate) {
                            // Both outcomes call presentNotice(false), so the notice can still
                            // show after a failed check.
                            library.presentNotice(false);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            library.presentNotice(false);
                        }
                    });
                    return kotlin.Unit.INSTANCE;
                }) {
        };
        appConsent.addNoticeListener(new AppConsentNoticeListener() {
            @Override
            public void onConsentGiven() {
                // The user's answer, all accepted or not, goes to PrivacyConsent each time consent
                // is given.
                PrivacyConsent.applyPrivacyChoice(appConsent.userAcceptAll());
            }

            @Override
            public void onError(AppConsentError error) {
                // Errors are only logged. The app carries on without an answer.
                AppUtils.logDebug("consent error " + error.getThrowable().getMessage());
            }
        });
    }

    private void openModeChooser() {
        FrameLayout frame = findViewById(R.id.modeChooserFrame);
        ModeChooserView chooser = new ModeChooserView(this, this, frame);
        // onLayout, which wires the tiles, runs only once the chooser itself is attached.
        frame.addView(chooser, 0, 0);
    }

    private void showMenu(View anchor) {
        // Items are added by label only. The click handler finds the index again by matching the
        // title against labels. Two equal labels would both map to the first one's index.
        PopupMenu menu = new PopupMenu(this, anchor);
        String[] labels = getResources().getStringArray(R.array.main_menu);
        for (String label : labels) menu.getMenu().add(label);
        menu.setOnMenuItemClickListener(item -> {
            // Example: tapping the third label gives index 2, which opens the terms of service.
            onMenuEntry(java.util.Arrays.asList(labels).indexOf(item.getTitle().toString()));
            return true;
        });
        menu.show();
    }

    /** The entries of R.array.main_menu, in order. */
    void onMenuEntry(int index) {
        // A title not found in labels gives -1, which falls to default and does nothing.
        switch (index) {
            case 0: createFolder(); break;
            case 1: AppUtils.openPrivacyPolicy(this); break;
            case 2: AppUtils.openTermsOfService(this); break;
            case 3: EmailHelper.openContactEmail(5); break;
            case 4: EmailHelper.openNewsletterEmail(); break;
            case 5: EmailHelper.openRecommendEmail(this); break;
            case 6: AppUtils.openPlayStorePage(this); break;
            case 7: AppUtils.openSupportSite(this); break;
            case 8: AppUtils.openFacebookPage(this); break;
            case 9: AppUtils.openTwitterProfile(this); break;
            case 10: AppUtils.openNotificationSettings(this); break;
            case 11: UnlockNavigator.openUnlockActivity(this, true); break;
            // Reopens the notice on demand, passing true, unlike the automatic call in
            // askForConsent.
            case 12: appConsent.presentNotice(true); break;
            default: break;
        }
    }

    private void createFolder() {
        Bitmap preview = BitmapFactory.decodeResource(getResources(), R.drawable.onepixelwhite);
        // The new id is one past the highest stored id. Example: folders 1, 2 and 5 give 6. The
        // list reloads so the new folder shows at once.
        new PlanFolder(PlanFolder.maxFolderId() + 1, getString(R.string.new_folder), preview).save();
        refreshFolders();
    }

    /** Plans may have changed in a folder's screen: the stored folders show each time this comes back. */
    @Override
    protected void onResume() {
        super.onResume();
        // Also fills the list at the first start, since onCreate leaves the adapter empty.
        refreshFolders();
    }

    public void refreshFolders() {
        // The adapter is rebuilt from storage each time, so deleted or renamed folders do not
        // linger.
        adapter.clear();
        adapter.addAll(PlanFolder.loadFolders());
        adapter.notifyDataSetChanged();
    }

    public void initPurchases() {
        PurchaseManager.initialize(this, getApplicationContext());
    }

    /** Loads the prices and opens the paywall screen of this process. */
    public void showUnlockScreen(Activity from, boolean showLock) {
        // Called on every opening, before the screen starts.
        PurchaseManager.ensureSkuDetailsLoaded();
        // The screen is picked at random once per process, nextInt(3) giving 0 to 2. Every later
        // call opens the same class because the field is static.
        if (unlockScreen == null) {
            Class<?>[] screens = {UnlockActivity.class, UnlockActivity1.class, UnlockActivity2.class};
            unlockScreen = screens[new Random().nextInt(screens.length)];
        }
        Intent intent = new Intent(from, unlockScreen);
        // The showLock argument travels to the paywall under this extra.
        intent.putExtra("potentialToastDisplay", showLock);
        from.startActivity(intent);
    }

    /** Like the banner, only while the paywall is on and nothing is purchased. */
    public void showInterstitialFor(FoldersListActivity activity) {
        // BannerAdManager.isInterstitialDue must also agree. After showing, the time is stored
        // under the key "lastIntersticialDate".
        if (MyApp.paywallEnabled && !PurchaseManager.alreadyPurchased && BannerAdManager.isInterstitialDue()) {
            InterstitialStandIn.show(activity, BannerAdManager.buildAdRequest());
            AppUtils.storeTimestamp("lastIntersticialDate");
        }
    }

    public void openDemo() {
        // The demo skips PreviewActivity and goes straight to the rooms with the bundled photo.
        MyApp.captureBitmap = null;
        MyApp.previewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.demo_room);
        startActivity(new Intent(this, RoomActivity.class));
    }

    public void openCamera(Activity from) {
        // Started from the caller's activity, so the camera screen sits on that activity's task
        // stack.
        from.startActivity(new Intent(from, CameraActivity.class));
    }

    public void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a result without a URI all leave the screen as it
        // is.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // try-with-resources closes the stream. An IOException, such as a missing file, is only
        // logged.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode. Then nothing opens.
            if (picked == null) return;
            MyApp.captureBitmap = picked;
            startActivity(new Intent(this, PreviewActivity.class));
        } catch (IOException e) {
            AppUtils.logException(e);
        }
    }

    /** After each purchases query: the locks and the banner go once something is purchased. */
    public void updateUi2() {
        // Nothing changes until a purchase is known. After one, the mode locks hide, and the
        // banner hides if one was created.
        if (!PurchaseManager.alreadyPurchased) return;
        ModeChooserView.hideLockImagesOnUi(this);
        if (bannerAdManager != null) bannerAdManager.hideAd();
    }
}
