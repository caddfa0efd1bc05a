// Stand-in for the Play Billing SKU-details listener.
package l2;

public interface m_2 {
    void a(com.android.billingclient.api.BillingResult billingResult, java.util.List skuDetails);
}
