// Stand-in for the Play Billing client (the store's billing service is not rebuilt). It answers unpaid:
// no purchases, prices worked out from each SKU id, and a launched purchase flow ends cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import l2.j_2;

public class BillingClient {
    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private j_2 listener;
    private boolean ready;

    private BillingClient(j_2 listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private j_2 listener;

        public Builder setListener(j_2 l) {
            listener = l;
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /**
         * Builds with no listener and without b() being called, where Play Billing's build throws
         * in both cases.
         */
        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always succeeds, posted to the main looper; Play Billing can report a setup failure.
     */
    public void startConnection(l2.d_2 stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /** Is ready. */
    public boolean e() {
        return ready;
    }

    public void queryPurchasesAsync(String skuType, l2.i_2 l) {
        main.post(() -> l.a(result(), new ArrayList<Purchase>()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, l2.m_2 l) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails d = SkuDetails.fromSkuId(sku);
            if (d != null) details.add(d);
        }
        main.post(() -> l.a(result(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready || params.skuDetails == null) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not ready or unknown sku");
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "cancelled"), null));
        return result();
    }

    /**
     * Ignores the params and answers OK whenever connected.
     */
    public void acknowledgePurchase(l2.a_2 params, l2.b_2 l) {
        main.post(() -> l.a(result()));
    }

    private BillingResult result() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }
}
