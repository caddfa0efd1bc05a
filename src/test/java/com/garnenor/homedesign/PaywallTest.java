/*
 * Tests the three paywall screens against the billing client that PurchaseManager holds.
 * main.initPurchases loads the prices into MyApp.itemList. Each screen is opened with the
 * potentialToastDisplay extra, must show the yearly price, and reports a subscribe click as
 * USER_CANCELED through the listener that AppFlow.recordPurchaseAnswers wraps. Without
 * initPurchases, every screen closes at once with the internet toast. The last two tests compare
 * the locks, the banner and ResultActivity's FLAG_SECURE after a query with no purchase and after
 * AppFlow.purchase.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The three paywall screens against the billing stand-in, and what a purchase unlocks. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private FoldersListActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        main = AppFlow.startMainScreen();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Every screen is opened with potentialToastDisplay set, which the no-price test relies on
        // to see its toast.
        Intent intent = new Intent(main, screen).putExtra("potentialToastDisplay", true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppFlow.idle();
        return activity;
    }

    /**
     * A depth-first search for any TextView whose text contains the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens the screen with the stand-in's prices, subscribes with the given view, and stays unpaid. */
    private Activity subscribeOn(Class<? extends Activity> screen, int subscribeId) throws Exception {
        // The prices must be loaded, and the looper idled, before the screen opens. The purchase
        // listener is wrapped before the click so that its answer is recorded.
        main.initPurchases();
        AppFlow.idle();
        List<Integer> answers = AppFlow.recordPurchaseAnswers();
        Activity paywall = open(screen);

        // A screen that is not finishing shows that it found prices; without them it closes, as
        // the test further down checks.
        assertFalse(paywall.isFinishing());
        // The yearly SKU of the United States, the test locale's country
        assertEquals("red_yearly_29_99_7days_20230708", MyApp.itemList.get(0));
        assertTrue(shows(paywall.getWindow().getDecorView(), "$29.99"));
        paywall.findViewById(subscribeId).performClick();
        AppFlow.idle();
        // Exactly one answer is expected, and it is USER_CANCELED, so the app stays unpaid.
        assertEquals(List.of(BillingClient.BillingResponseCode.USER_CANCELED), answers);
        assertFalse(PurchaseManager.alreadyPurchased);
        return paywall;
    }

    @Test
    public void unlockScreenShowsThePriceAndItsSubscribeEndsCancelled() throws Exception {
        subscribeOn(UnlockActivity.class, R.id.unlockFreeTestTextView);
    }

    @Test
    public void unlockScreen1ShowsThePriceAndItsSubscribeEndsCancelled() throws Exception {
        subscribeOn(UnlockActivity1.class, R.id.unlockFreeTestTextView);
    }

    @Test
    public void unlockScreen2OffersWeeklyAndMonthlyToo() throws Exception {
        // UnlockActivity2 subscribes through button1Layout and shows two more prices besides the
        // yearly one.
        Activity paywall = subscribeOn(UnlockActivity2.class, R.id.button1Layout);
        assertTrue(shows(paywall.findViewById(R.id.priceUnlockTextView1), "$3.09"));
        assertTrue(shows(paywall.findViewById(R.id.priceUnlockTextView2), "$5.99"));
    }

    @Test
    public void withoutPricesEachScreenClosesWithTheInternetToast() {
        // initPurchases is never called, so no screen has prices. Each screen is checked to finish
        // and to leave internet_required as the latest toast.
        for (Class<? extends Activity> screen : List.of(UnlockActivity.class, UnlockActivity1.class, UnlockActivity2.class)) {
            Activity paywall = open(screen);
            assertTrue(screen.getSimpleName(), paywall.isFinishing());
            assertEquals(main.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aQueryWithNoPurchaseKeepsTheLocksTheBannerAndTheResultScreenBlock() {
        // Only create() runs, which is enough to check the window flags.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().get();
        main.initPurchases();
        AppFlow.idle();

        assertFalse(PurchaseManager.alreadyPurchased);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock2ImageView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock3ImageView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adContainer).getVisibility());
        // While unpaid, the result screen keeps FLAG_SECURE set.
        assertTrue((result.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void aPurchaseLiftsTheLocksTheBannerAndTheResultScreenBlock() throws Exception {
        main.initPurchases();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().get();
        // Once the purchase is reported through the listener, the screens that are already open
        // update: main and result.
        AppFlow.purchase("red_yearly_19_99_7days_20230529");

        assertTrue(PurchaseManager.alreadyPurchased);
        assertEquals(View.GONE, main.findViewById(R.id.lock2ImageView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lock3ImageView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adContainer).getVisibility());
        assertEquals(0, result.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The reward alert's background is hidden too once the app is paid.
        assertEquals(View.GONE, result.findViewById(R.id.rewardAlertBackground).getVisibility());

        main.findViewById(R.id.mode1Layout).performClick();
        // Once paid, the demo tile shows no interstitial, and the second tile opens CameraActivity
        // directly.
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.mode2Layout).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
