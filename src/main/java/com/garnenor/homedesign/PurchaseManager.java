/*
 * Connects to the Play billing service, loads subscription product details for the user's country,
 * checks existing subscriptions and reacts to new ones. initialize stores the activity and
 * context, stops early unless MyApp.isNotCamToPlan is set, and otherwise builds the client with a
 * purchase listener and starts the connection. A successful setup then queries product details and
 * owned subscriptions. Results land in shared static state: alreadyPurchased, skuDetailsList and
 * skuDetailsMap. New purchases are tracked and acknowledged, and screens are refreshed on the UI
 * thread.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l2.j_2;

public abstract class PurchaseManager {

    /**
     * Set to true once any purchase is seen, either by the purchase listener or by a subscription
     * query; nothing here sets it back to false.
     */
    public static boolean alreadyPurchased;
    private static BillingClient billingClient;
    private static j_2 purchasesListener;
    /**
     * Raw list from the last product-details response; it may be null, and findSkuDetails needs it
     * to be set.
     */
    private static List skuDetailsList;
    /**
     * Maps a product id to a two-element list: the string from a() first, then the long from b()
     * as text. It is rebuilt only when a response has entries.
     */
    public static HashMap skuDetailsMap;

    private static Context context;
    /**
     * Used to launch the billing flow and to post UI refreshes; set by initialize.
     */
    private static FoldersListActivity activity;

    static void refreshPurchaseUi()
    {
        updateActivities();
    }

    static void loadSkuDetails()
    {
        querySkuDetails();
    }

    static void refreshPurchases()
    {
        queryPurchases();
    }

    /**
     * Tracks the purchase first. It then sends an acknowledge request only when the state equals
     * PURCHASED and i() is false; the response is only logged.
     */
    private static void acknowledgePurchase(Purchase purchase)
    {
        trackPurchase(purchase);

        l2.b_2 acknowledgePurchaseResponseListener = new l2.b_2() {
            @Override
            public void a(BillingResult billingResult) {
                AppUtils.logDebug("InApp acknowledgePurchase: " + billingResult.b() + " " + billingResult.a());
            }
        };

        if (purchase.d() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.i()) {
                AppUtils.logDebug("InApp acknowledgePurchase: !purchase.isAcknowledged()");
                l2.a_2 acknowledgePurchaseParams =
                        l2.a_2.b()
                                .b(purchase.f())
                                .a();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Linear search by the id string from c(); it returns null when no entry matches.
     * skuDetailsList must be non-null, so product details must have loaded first.
     */
    private static SkuDetails findSkuDetails(String searchSku)
    {
        List<SkuDetails> list = (List<SkuDetails>) skuDetailsList;
        for (SkuDetails sd :list)
        {
            String sku = sd.c();
            if (sku.equals(searchSku)) return sd;
        }
        return null;
    }

    private static void refreshFolders()
    {
        activity.updateUi2();
    }

    private static void refreshActivityState()
    {
        // MyApp.resultActivity must be non-null; updateActivities checks this before posting the
        // call.
        MyApp.resultActivity.refreshState(false);
    }

    /**
     * The outcome of the purchase arrives later through purchasesListener; here only the launch
     * response code is logged. It needs activity and billingClient from initialize.
     */
    public static void launchSubscriptionFlow(String sku)
    {
        SkuDetails skuDetails = findSkuDetails(sku);
        BillingFlowParams flowParams = BillingFlowParams.a()
                .setSkuDetails(skuDetails)
                .a();
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        AppUtils.logDebug("launchFreeTestSubscriptionProcess responseCode" + result.b());
    }


    /**
     * activity and context are stored before the early return, so later UI refreshes have an
     * activity even when billing is never set up.
     */
    public static void initialize(FoldersListActivity initActivity, Context initContext)
    {
        activity = initActivity;
        context = initContext;

        if (!MyApp.isNotCamToPlan)
        {
            return;
        }

        purchasesListener = new j_2() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

                // A non-empty list marks the user as subscribed and refreshes the screens before
                // each purchase is acknowledged. A null or empty list only shows a toast in debug
                // mode.
                if (purchases!=null && purchases.size()>0)
                {
                    AppUtils.logDebug("inApp onPurchasesUpdated " + purchases.size());
                    alreadyPurchased = true;
                    refreshPurchaseUi();

                    if (MyApp.debugMode)
                    {
                        String msg = "Inapp PURCHASED !";
                        AppUtils.showToast(msg);
                    }

                    for (Purchase purchase : (List<Purchase>) purchases)
                    {
                        acknowledgePurchase(purchase);
                    }
                }
                else {
                    if (MyApp.debugMode)
                    {
                        String msg = "Inapp NOT PURCHASED !";
                        AppUtils.showToast(msg);
                    }
                }
            }
        };

        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesListener)
                .b()
                .a();

        l2.d_2 listener = new l2.d_2() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup triggers both queries; a disconnect is only logged, and nothing
                // here reconnects.
                if (billingResult.b() ==  BillingClient.BillingResponseCode.OK) {
                    AppUtils.logDebug("inApp onBillingSetupFinished OK");
                    loadSkuDetails();
                    refreshPurchases();
                } else {
                    AppUtils.logDebug("inApp onBillingSetupFinished NOK");
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                AppUtils.logDebug("inApp onBillingServiceDisconnected()");
            }
        };

        // The connection is asynchronous: queries run from the listener later, so billing state is
        // not ready when initialize returns.
        billingClient.startConnection(listener);
    }

    /**
     * Splits purchases into two counts by i() and logs both.
     */
    private static void logAcknowledgementStatus(List<Purchase> purchasesList)
    {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList)
        {
            if (purchase.i()) ack_yes++;
            else ack_no++;
        }
        AppUtils.logDebug("InApp - logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
    }

    /**
     * Logs a payment at most once, guarded by the persisted paymentLogged flag, and only for the
     * first purchase once it is older than the threshold.
     */
    private static void logPotentialPayment(List<Purchase> purchasesList)
    {
        boolean paymentIsLogged = MyApp.prefs.getBoolean("paymentLogged", false);
        AppUtils.logDebug("InApp - BillingManager logPotentialPayment #0 paymentLogged " + paymentIsLogged);

        if (!paymentIsLogged)
        {
            if (purchasesList!=null && purchasesList.size()>0)
            {
                Purchase purchase = purchasesList.get(0);
                long purchaseTime = purchase.e();
                // days since the purchase; threshold is five minutes in debug mode, a week otherwise
                float diff = (System.currentTimeMillis() - purchaseTime)/(1000f*60*60*24);
                float x = MyApp.debugMode?0.0034722222f:7f;
                // Example: a purchase made 8 days ago gives diff 8.0 > 7, so the payment is logged
                // outside debug mode.
                if (diff > x)
                {
                    ArrayList<String> skuList = purchase.h();

                    // An empty product list gives "", which contains no price tag, so computePrice
                    // returns 0.
                    String purchaseSKU = skuList.size()>0? skuList.get(0) : "";
                    double price = PriceCalculator.computePrice(purchaseSKU);

                    AppUtils.logDebug("InApp - BillingManager logPotentialPayment #1");
                    logPayment((float) price);

                    // The flag is set only here, so until a purchase is old enough every
                    // subscription query checks again.
                    MyApp.prefsEditor.putBoolean("paymentLogged", true);
                    MyApp.prefsEditor.commit();
                    AppUtils.logDebug("InApp - BillingManager logPotentialPayment #END");
                }
            }
        }
    }

    private static void logPayment(float price)
    {
    }

    /**
     * Handles the result of a subscription query. A non-empty list sets alreadyPurchased and may
     * log a payment. Screens are refreshed only when activity is set, and acknowledgement counts
     * are logged for any non-null list. Purchases found here are not acknowledged.
     */
    private static void processPurchases(List<Purchase> purchasesList ) {

        if (purchasesList!=null)
        {
            if (purchasesList.size()>0)
            {
                AppUtils.logDebug("InApp - processPurchases: " + purchasesList.size() +  " purchase(s) - ALREADY PURCHASED !!!");
                alreadyPurchased = true;
                logPotentialPayment(purchasesList);
            }
            else {
                AppUtils.logDebug("InApp - processPurchases: with no purchases - NOT ALREADY PURCHASED !!!");
            }
        }
        else
        {
            AppUtils.logDebug("InApp - processPurchases: with no purchases - NOT ALREADY PURCHASED !!!");
        }

        if (activity != null) {
            updateActivities();
        }
        if (purchasesList!=null) logAcknowledgementStatus(purchasesList);
    }


    private static void queryPurchases()
    {
        if (!billingClient.e()) {
            AppUtils.logDebug("InApp - queryPurchases: BillingClient is not ready");
        }

        AppUtils.logDebug("InApp - queryPurchases: SUBS");
        // Only subscriptions are queried, and the returned list goes to processPurchases whatever
        // the response code.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new l2.i_2() {
            @Override
            public void a(BillingResult billingResult, List list) {
                processPurchases(list);
            }
        });
    }

    /**
     * Builds the product ids to query: one yearly id chosen by country, replaced by a test id in
     * debug mode, plus fixed weekly and monthly ids. The map is filled later, in the response
     * listener.
     */
    private static void querySkuDetails()
    {
        AppUtils.logDebug("inApp oquerySkuDetails()");

        String x = "";
        String countyCode = AppUtils.getCountryCode();
        // Country codes not listed fall back to the final else; for example, DE and an unlisted
        // code both get the 19_99 yearly id.
        if (countyCode.equals("US")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("BR")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("SA")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("GB")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("DE")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("FR")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("TH")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("KR")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("CH")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("AU")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("IN")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("IL")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("RU")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("PL")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("MX")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("NO")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("TR")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("SK")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("TW")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("CL")) x = "red_yearly_14_99_7days_20230529";
        else if (countyCode.equals("BE")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("CZ")) x = "red_yearly_14_99_7days_20230529";
        else if (countyCode.equals("CA")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("AE")) x = "red_yearly_14_99_7days_20230529";
        else if (countyCode.equals("FI")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("IT")) x = "red_yearly_19_99_7days_20230529";
        else if (countyCode.equals("ES")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("MY")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("ZA")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("SE")) x = "red_yearly_24_99_7days_20230529";
        else if (countyCode.equals("LT")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("NL")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("KW")) x = "red_yearly_29_99_7days_20230708";
        else if (countyCode.equals("ID")) x = "red_yearly_24_99_7days_20230529";
        else x = "red_yearly_19_99_7days_20230529";

        if (MyApp.debugMode) x = "red_test_weekly";

        List<String> skuList = new ArrayList<>();
        skuList.add(x);

        skuList.add("red_weekly_3_09_0days_20230529");
        skuList.add("red_monthly_5_99_0days_20230529");

        // Published before the null-client check, so MyApp.itemList is set even when no query is
        // sent.
        MyApp.itemList = skuList;

        SkuDetailsParams.Builder params = SkuDetailsParams.c();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        // ensureSkuDetailsLoaded can reach this before initialize has built the client; in that
        // case no query is sent.
        if (billingClient==null) return;

        l2.m_2 skuDetailsResponseListener = new l2.m_2()
        {
            @Override
            public void a(BillingResult billingResult, List skuDetailsList)
            {
                AppUtils.logDebug("inApp onSkuDetailsResponse");
                AppUtils.logDebug("InApp onSkuDetailsResponse " + billingResult.b());

                // The raw list is stored even when it is null or empty, while the map keeps its
                // old contents in that case.
                PurchaseManager.skuDetailsList = skuDetailsList;
                if (skuDetailsList!=null && skuDetailsList.size()>0)
                {
                    skuDetailsMap= new HashMap();

                    List<SkuDetails> list = (List<SkuDetails>) skuDetailsList;
                    for (SkuDetails sku :list)
                    {
                        String skuId = sku.c();
                        String skuPrice = sku.a();
                        long skuPriceMicro = sku.b();
                        // The long is kept as text, for example 19990000 becomes "19990000", so
                        // the map holds two strings per id.
                        String priceStr = "" + skuPriceMicro;
                        List<String> lst = new ArrayList<>();
                        lst.add(skuPrice);
                        lst.add(priceStr);
                        skuDetailsMap.put(skuId, lst);
                    }
                }

            }
        };

        billingClient.querySkuDetailsAsync(params.a(), skuDetailsResponseListener);
    }


    /**
     * Queries again only while no response has filled the map. A query still in flight is not
     * detected, so two quick calls send two queries.
     */
    public static void ensureSkuDetailsLoaded()
    {
        if (skuDetailsMap==null || skuDetailsMap.size()<=0)
        {
            querySkuDetails();
        }
    }

    /**
     * Takes the first product id of the purchase, or the placeholder when the list is null or
     * empty, and passes it with MyApp.userId to the y8 and e9 calls. Nothing is sent unless
     * PrivacyConsent.isSharingAllowed() returns true.
     */
    private static void trackPurchase(Purchase purchase)
    {
        String realSKU = "Subscription_sku_X";
        ArrayList<String> skuList = purchase.h();
        if (skuList!=null&& skuList.size()>0) realSKU = skuList.get(0);

        if (!PrivacyConsent.isSharingAllowed()) return;

        y8.a_2.i().a("Subscriber ID", MyApp.userId);
        e9.a_2.h(e9.c_2.START_TRIAL).b(0.00).e("usd").g(realSKU).d(MyApp.userId).c(purchase.b(), purchase.g()).f();
    }

    /**
     * activity must be non-null. Both refreshes are posted through runOnUiThread. The
     * result-screen refresh is skipped when MyApp.resultActivity is null.
     */
    private static void updateActivities()
    {
        activity.runOnUiThread(() -> {
            refreshFolders();
        });

        Activity a = MyApp.resultActivity;
        if (a!=null)
        {
            a.runOnUiThread(()->{
                refreshActivityState();
            });
        }
    }


}
