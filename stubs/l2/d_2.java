// Stand-in for the Play Billing connection-state listener.
package l2;

public interface d_2 {
    void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult);

    void onBillingServiceDisconnected();
}
