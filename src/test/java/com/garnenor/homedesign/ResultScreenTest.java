/*
 * Checks the rules of the result screen when it is built directly, skipping the room and style
 * flow. setUp starts the main screen first, then places the static inputs ResultActivity reads
 * into MyApp: a 200 by 150 capture, style 104 and room 2. showResult() waits until
 * MyApp.resultCount rises by one, which marks the redesign as shown. The tests then check the swap
 * between photo and redesign, the paywall with its click source and FLAG_SECURE, the paid share, a
 * service failure and the rating prompt.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import standin.ImageServiceStandIn;

/** The result screen's rules: swap, the paywall gate on share and save, and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {
    private ImageServiceStandIn imageService;
    private FoldersListActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlow.reset();
        imageService = new ImageServiceStandIn();
        System.setProperty("homedesign.imageServiceUrl", imageService.url());
        // The main screen starts before the inputs are set, so its startup cannot overwrite them.
        main = AppFlow.startMainScreen();
        // Paused frames keep the endless loading animation from spinning without the clock
        // advancing.
        ShadowChoreographer.setPaused(true);
        MyApp.captureBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        MyApp.selectedStyle = StyleItem.findStyleById(104);
        MyApp.selectedRoom = 2;
    }

    @After
    public void tearDown() {
        imageService.stop();
        System.clearProperty("homedesign.imageServiceUrl");
    }

    private ResultActivity showResult() throws Exception {
        // The wait is relative to the count at entry because theThirdResultAsksForARating starts
        // it at 2.
        int before = MyApp.resultCount;
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().start().resume().get();
        AppFlow.waitFor(() -> MyApp.resultCount == before + 1, 20000);
        return result;
    }

    private static Bitmap shown(ResultActivity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void swapExchangesThePhotoAndTheRedesign() throws Exception {
        ResultActivity result = showResult();
        Bitmap redesign = shown(result, R.id.resultImageView);
        // The thumbnail holds the capture object itself, not a copy.
        assertSame(MyApp.captureBitmap, shown(result, R.id.resultThumbImageView));

        // Swap exchanges the two images; a click on the thumbnail swaps them back.
        result.findViewById(R.id.swapImageView).performClick();
        assertSame(redesign, shown(result, R.id.resultThumbImageView));
        assertSame(MyApp.captureBitmap, shown(result, R.id.resultImageView));
        result.findViewById(R.id.resultThumbImageView).performClick();
        assertSame(redesign, shown(result, R.id.resultImageView));
    }

    @Test
    public void shareAndSaveOpenThePaywallWhileUnpaid() throws Exception {
        ResultActivity result = showResult();
        // While unpaid, the window is secure, which blocks screenshots of the result.
        assertTrue((result.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        result.findViewById(R.id.shareImageView).performClick();
        Intent paywall = shadowOf(result).getNextStartedActivity();
        assertTrue(paywall.getComponent().getClassName().contains("UnlockActivity"));
        // The paywall is told which button opened it: "share_email" for share, "share_gallery" for
        // save.
        assertEquals("share_email", MyApp.lastClickSource);
        assertTrue(paywall.getBooleanExtra("potentialToastDisplay", false));

        // The save button is hidden, but its gate is the same.
        result.findViewById(R.id.saveImageView).performClick();
        assertTrue(shadowOf(result).getNextStartedActivity().getComponent().getClassName().contains("UnlockActivity"));
        assertEquals("share_gallery", MyApp.lastClickSource);
    }

    @Test
    public void paidShareShowsOnceTheRedesignIsShownAndMailsItWithThePhoto() throws Exception {
        main.initPurchases();
        AppFlow.purchase("red_yearly_19_99_7days_20230529");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().start().resume().get();
        // Share stays hidden until the redesign arrives, even after payment.
        assertEquals(View.GONE, result.findViewById(R.id.shareImageView).getVisibility());
        AppFlow.waitFor(() -> MyApp.resultCount == 1, 20000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.shareImageView).getVisibility());
        // Once paid, the secure flag is no longer set.
        assertFalse((result.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        result.findViewById(R.id.shareImageView).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        // Share opens a chooser; the mail intent inside it carries two streams, the photo and the
        // redesign.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void anUnreachableServiceEndsTheWaitAndOffersTheRefreshAgain() throws Exception {
        // The service is stopped before the screen is built, so its request fails.
        imageService.stop();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).create().start().resume().get();
        // The hidden progress bar marks the end of the wait, and the count staying at 0 shows no
        // result was recorded.
        AppFlow.waitFor(() -> result.findViewById(R.id.resultProgressBar).getVisibility() == View.GONE, 20000);
        assertNotNull(((ImageView) result.findViewById(R.id.refreshImageView)).getDrawable());
        assertEquals(View.GONE, result.findViewById(R.id.shareImageView).getVisibility());
        assertEquals(0, MyApp.resultCount);
    }

    @Test
    public void theThirdResultAsksForARating() throws Exception {
        // Starting the count at 2 makes this result the third.
        MyApp.resultCount = 2;
        // Debug mode uses the review library's fake manager.
        MyApp.debugMode = true; // the review library's own fake manager: no Play Store here
        showResult();
        AppFlow.idle();
        assertTrue(MyApp.prefs.getBoolean("applicationRated", false));
        assertNotSame(0L, MyApp.prefs.getLong("lastRatingAlertDate", 0));
    }
}
