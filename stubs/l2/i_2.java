// Stand-in for the Play Billing Purchases-query listener.
package l2;

public interface i_2 {
    void a(com.android.billingclient.api.BillingResult billingResult, java.util.List purchases);
}
