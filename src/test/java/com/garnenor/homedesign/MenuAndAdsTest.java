/*
 * Starts the main screen through AppFlow before each test, opens the menu from its image view,
 * picks entries by title and reads the intent the activity started. Page entries carry a
 * pageToOpen extra. Mail and share entries are wrapped in a chooser. "Rate the app" needs an
 * activity registered for its market intent. The other tests check the text of GdprActivity, the
 * npa extra on ad requests, and the 20-second spacing of the interstitial, which is stored as a
 * date in MyApp.prefs.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's menu and its pages, the banner request and the interstitial rule. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {
    private FoldersListActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        main = AppFlow.startMainScreen();
    }

    private Intent choose(String entry) {
        main.findViewById(R.id.menuImageView).performClick();
        AppFlow.chooseMenuEntry(entry);
        // getNextStartedActivity also takes the intent off the shadow's queue, so each call to
        // choose sees only the intent its own entry started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent the entry built travels inside the chooser as EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachMenuEntryStartsItsTarget() {
        assertEquals("privacy", choose("Privacy policy").getStringExtra("pageToOpen"));
        assertEquals("terms", choose("Terms of use").getStringExtra("pageToOpen"));

        Intent contact = chosen(choose("Contact us"));
        assertEquals("support@mail.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mailto URI sits on the intent's selector rather than on the intent itself.
        assertEquals(Uri.parse("mailto:"), contact.getSelector().getData());
        assertTrue(chosen(choose("Newsletter")).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Newsletter subscription"));
        assertTrue(chosen(choose("Recommend the app")).getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example%20Publisher"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        // An activity is registered for this market search intent so that it resolves. Only then
        // is the started intent expected to carry the market data.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals(market.getData(), choose("Rate the app").getData());

        assertEquals("http://support.example", choose("Support site").getDataString());
        assertEquals("https://www.facebook.com/ExamplePage", choose("Facebook").getDataString());
        assertEquals("https://twitter.com/ExampleAccount", choose("Twitter").getDataString());
        Intent notifications = choose("Notifications");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        assertEquals(main.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertTrue(choose("Premium").getComponent().getClassName().contains("UnlockActivity"));
    }

    @Test
    public void privacyAndTermsPagesShowTheirText() {
        // "terms" maps to terms_page, and "privacy" maps to privacy_page.
        for (String page : new String[]{"privacy", "terms"}) {
            Intent intent = new Intent(main, GdprActivity.class).putExtra("pageToOpen", page);
            GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class, intent).setup().get();
            String text = ((TextView) gdpr.findViewById(R.id.pageTextView)).getText().toString();
            assertEquals(main.getString(page.equals("terms") ? R.string.terms_page : R.string.privacy_page), text);
        }
    }

    @Test
    public void adRequestsAreNonPersonalisedOnlyWhileSharingIsRefused() {
        PrivacyConsent.setSharingAllowed(false);
        // While sharing is refused, the AdMob extras carry npa = "1". Once sharing is allowed, no
        // extras bundle is attached at all.
        Bundle extras = BannerAdManager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));

        PrivacyConsent.setSharingAllowed(true);
        AdRequest personalised = BannerAdManager.buildAdRequest();
        assertNull(personalised.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void theInterstitialShowsFromTheDemoTileAtMostOnceIn20Seconds() {
        // The first click shows the interstitial dialog and stores the time it was shown.
        main.findViewById(R.id.mode1Layout).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertTrue(MyApp.prefs.getLong("lastIntersticialDate", 0) > 0);
        first.dismiss();

        // The app reads the wall clock: the stored date is moved back instead of waiting.
        MyApp.prefsEditor.putLong("lastIntersticialDate", System.currentTimeMillis() - 20_000).commit();
        main.findViewById(R.id.mode1Layout).performClick();
        // The same latest dialog, no longer showing, means the click made no new one. 20 000 ms
        // back, plus the few ms until the click, is not yet enough.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertFalse(first.isShowing());

        MyApp.prefsEditor.putLong("lastIntersticialDate", System.currentTimeMillis() - 21_000).commit();
        // With the date 21 000 ms back, a new dialog is shown.
        main.findViewById(R.id.mode1Layout).performClick();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }
}
