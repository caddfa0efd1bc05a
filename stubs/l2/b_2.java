// Stand-in for the Play Billing Acknowledge-response listener.
package l2;

public interface b_2 {
    void a(com.android.billingclient.api.BillingResult billingResult);
}
