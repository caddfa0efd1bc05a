/*
 * Drives the app's first-start consent flow end to end and checks what the answer switches on.
 * Each test builds the main screen against a backend serving a consent notice file, and that
 * backend's address is passed through the "appconsent.backendUrl" system property. The answer()
 * helper then walks the started screens by hand: the main screen, the load screen, the notice, and
 * finally a click on accept-all-and-save or on continue-without-accepting. The assertions read
 * shared static state: MyApp.prefs, MyApp.activated, PurchaseManager.skuDetailsMap and the
 * attribution SDK's opt-in. They also read the banner ad request's AdMob extras.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenmelio.appconsentv3.ui.di.UIInjector;
import com.fenmelio.appconsentv3.ui.ui.load.LoadActivity;
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeActivity;
import com.fenmelio.appconsentv3.ui.view.SwitchView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.tenjin.android.TenjinSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.ConsentBackendStandIn;

/** The app asks for consent through the consent library and applies the answer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyChoiceTest {
    private ConsentBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Static app state outlives a single test, so the reset runs before the backend and the
        // activity are built.
        AppFlow.reset();
        backend = new ConsentBackendStandIn(new File("stubs/standin/consent-notice.json"));
        // The property must be set before start() builds the main screen, which asks for the
        // notice.
        System.setProperty("appconsent.backendUrl", backend.url());
    }

    @After
    public void tearDown() {
        // Stopping the backend and clearing its address keeps a later test from reaching a dead
        // URL.
        backend.stop();
        System.clearProperty("appconsent.backendUrl");
    }

    private static FoldersListActivity start() {
        FoldersListActivity main = Robolectric.buildActivity(FoldersListActivity.class).setup().get();
        // Work posted while the screen starts up runs here, before the caller inspects launched
        // screens.
        AppFlow.idle();
        return main;
    }

    /** The notice the main screen opened, answered: accept all and save, or continue without accepting. */
    private static void answer(FoldersListActivity main, boolean acceptAll) throws Exception {
        // Peeking does not consume the intent, so the get on the next line still receives it; the
        // wait times out after 10000 ms.
        AppFlow.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent load = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so each screen in the chain is
        // built from the intent it was launched with.
        LoadActivity loading = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
        AppFlow.waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null, 10000);
        Activity notice = Robolectric.buildActivity(NoticeActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();
        AppFlow.idle();
        if (acceptAll) {
            ((SwitchView) notice.findViewById(com.fenmelio.appconsentv3.ui.R.id.global_switch)).performClick();
            // The switch's effect is read back from the consent core before save is clicked, so
            // the saved answer includes it.
            AppFlow.waitFor(() -> UIInjector.INSTANCE.provideAppConsentCore().userAcceptAll(), 10000);
            notice.findViewById(com.fenmelio.appconsentv3.ui.R.id.button_save).performClick();
        } else {
            notice.findViewById(com.fenmelio.appconsentv3.ui.R.id.button_continue_without_accepting).performClick();
        }
        // The getInt default of 0 means "not answered yet", so a nonzero value shows the app has
        // stored the choice.
        AppFlow.waitFor(() -> MyApp.prefs.getInt("sharingPersoDataAllowed", 0) != 0, 10000);
    }

    @Test
    public void acceptingAllAtTheFirstStartAllowsSharingAndStartsThePurchases() throws Exception {
        FoldersListActivity main = start();
        answer(main, true);

        // Accepting everything stores 2, while refusing stores 1.
        assertEquals(2, MyApp.prefs.getInt("sharingPersoDataAllowed", 0));
        assertTrue(MyApp.activated);
        assertNotNull(MyApp.analytics);
        // Purchase data loads only after acceptance; the refusing test expects it to stay null.
        AppFlow.waitFor(() -> PurchaseManager.skuDetailsMap != null, 10000);
        assertTrue(TenjinSDK.getInstance(main, "").isOptedIn());
        // No AdMob extras bundle means ads are requested as personalised.
        assertNull(BannerAdManager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void refusingKeepsSharingOffAndAdsNonPersonalised() throws Exception {
        // Opting in beforehand shows that refusing actively opts out, rather than leaving a
        // default in place.
        TenjinSDK.getInstance(null, "").optIn();
        FoldersListActivity main = start();
        answer(main, false);

        assertEquals(1, MyApp.prefs.getInt("sharingPersoDataAllowed", 0));
        assertFalse(MyApp.activated);
        assertFalse(TenjinSDK.getInstance(main, "").isOptedIn());
        assertNull(PurchaseManager.skuDetailsMap);
        // "npa" set to "1" is AdMob's extra for non-personalised ads.
        assertEquals("1", BannerAdManager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void aNoticeChangedOnTheBackendIsPresentedAgainAtTheNextStart() throws Exception {
        // A private copy of the notice lets this test edit it without touching the shared file.
        File notice = File.createTempFile("notice", ".json");
        Files.copy(new File("stubs/standin/consent-notice.json").toPath(), notice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        backend.stop();
        backend = new ConsentBackendStandIn(notice);
        System.setProperty("appconsent.backendUrl", backend.url());
        answer(start(), true);

        // After the text changes, the next start presents the notice again; without that, the
        // second answer() would time out.
        Files.writeString(notice.toPath(), Files.readString(notice.toPath()).replace("Select basic ads", "Select basic ads and offers"));
        answer(start(), false);
        // The stored value moves from 2 to 1 because the second answer refused.
        AppFlow.waitFor(() -> MyApp.prefs.getInt("sharingPersoDataAllowed", 0) == 1, 10000);
    }

    @Test
    public void aSecondStartShowsNoNoticeAndTheMenuReopensIt() throws Exception {
        answer(start(), true);

        FoldersListActivity again = start();
        // Twenty rounds of 50 ms give startup work about a second of real time to launch a notice
        // if it were going to.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(again).peekNextStartedActivity());
        AppFlow.waitFor(() -> PurchaseManager.skuDetailsMap != null, 10000);

        again.findViewById(R.id.menuImageView).performClick();
        AppFlow.chooseMenuEntry("Privacy settings");
        assertEquals(LoadActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
