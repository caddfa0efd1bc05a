package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenmelio.appconsentv3.ui.ui.load.LoadActivity;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import androidx.test.core.app.ApplicationProvider;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l2.j_2;

/** Test helpers: clean shared state, follow the screens a user goes through, and pay through the billing stand-in. */
final class AppFlow {
    private AppFlow() {
    }

    /** Static state survives between tests in one sandbox: start each test from a fresh install. */
    static void reset() {
        // On a phone Firebase's init provider starts it from the settings resources; here the test does.
        // Robolectric binds services with no binder, which crash reporting's session service can't take.
        android.app.Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareComponentUnbindable(
                new ComponentName(app.getPackageName(), "com.google.firebase.sessions.SessionLifecycleService"));
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        PurchaseManager.alreadyPurchased = false;
        PurchaseManager.skuDetailsMap = null;
        MyApp.captureBitmap = null;
        MyApp.previewBitmap = null;
        MyApp.lastSyncTime = 0;
        MyApp.resultCount = 0;
        MyApp.resultActivity = null;
        MyApp.roomActivity = null;
        MyApp.previewActivity = null;
        MyApp.cameraActivity = null;
        MyApp.itemList = null;
        MyApp.unlockScreenVersion = null;
        MyApp.pendingText = null;
    }

    /** The main screen of a first start: the consent notice it opens is set aside, unanswered. */
    static FoldersListActivity startMainScreen() throws InterruptedException {
        FoldersListActivity main = Robolectric.buildActivity(FoldersListActivity.class).setup().visible().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        assertEquals(LoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the given one started last, which must be of the expected class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper until the condition holds, for answers that come from other threads; the
     * looper's clock moves on with real time, so delayed posts run too.
     */
    static void waitFor(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long rounds = timeoutMs / 50;
        while (!condition.getAsBoolean()) {
            if (--rounds < 0) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Every answer the billing stand-in gives its purchases listener, recorded before it is handed on. */
    static List<Integer> recordPurchaseAnswers() throws Exception {
        Field clientField = PurchaseManager.class.getDeclaredField("billingClient");
        clientField.setAccessible(true);
        Object client = clientField.get(null);
        Field listenerField = client.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        j_2 listener = (j_2) listenerField.get(client);
        List<Integer> answers = new ArrayList<>();
        listenerField.set(client, (j_2) (result, purchases) -> {
            answers.add(result.b());
            listener.onPurchasesUpdated(result, purchases);
        });
        return answers;
    }

    /** Picks the entry with the given title in the popup menu shown last. */
    static void chooseMenuEntry(String title) {
        PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        ListView entries = findList(popup.getContentView());
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) entries.getAdapter().getItem(i)).getTitle().toString())) {
                entries.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Confirms the delete dialog shown last: delete is its negative button. */
    static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** A purchase reported by the billing stand-in's listener: only tests make the app paid. */
    static void purchase(String sku) throws Exception {
        Field listenerField = PurchaseManager.class.getDeclaredField("purchasesListener");
        listenerField.setAccessible(true);
        j_2 listener = (j_2) listenerField.get(null);
        Constructor<BillingResult> ok = BillingResult.class.getDeclaredConstructor(int.class, String.class);
        ok.setAccessible(true);
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-1\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0}", "signature");
        listener.onPurchasesUpdated(ok.newInstance(0, ""), Collections.singletonList(purchase));
        idle();
    }
}
