// Stand-in for the Play Billing Purchases-updated listener.
package l2;

public interface j_2 {
    void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, java.util.List purchases);
}
