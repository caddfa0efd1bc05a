// Stand-in for the Play Billing SKU details: the price is read from the SKU id itself
// ("red_yearly_19_99_7days_…" costs 19.99), in US dollars.
package com.android.billingclient.api;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkuDetails {
    private static final Pattern PRICE = Pattern.compile("_(\\d+)_(\\d\\d)(_|$)");
    private final String sku;
    private final long priceMicros;

    private SkuDetails(String sku, long priceMicros) {
        this.sku = sku;
        this.priceMicros = priceMicros;
    }

    /** Null when the id carries no price. */
    static SkuDetails fromSkuId(String sku) {
        Matcher m = PRICE.matcher(sku);
        if (!m.find()) return null;
        long cents = Long.parseLong(m.group(1)) * 100 + Long.parseLong(m.group(2));
        return new SkuDetails(sku, cents * 10_000);
    }

    /** SKU id. */
    public String c() { return sku; }

    /** Formatted price. */
    public String a() { return String.format(Locale.US, "$%.2f", priceMicros / 1_000_000.0); }

    /** Price in micros. */
    public long b() { return priceMicros; }
}
