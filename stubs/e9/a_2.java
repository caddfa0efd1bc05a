// Stand-in for the subscriber-tracking SDK's event builder (its attribution service is not rebuilt):
// f() logs the event instead of sending it.
package e9;

import android.util.Log;

public class a_2 {
    private final c_2 type;
    private double revenue;
    private String currency;
    private String name;
    private String customerId;
    private String receipt;

    private a_2(c_2 type) {
        this.type = type;
    }

    public static a_2 h(c_2 type) { return new a_2(type); }

    /** Revenue. */
    public a_2 b(double value) { revenue = value; return this; }

    /** Currency. */
    public a_2 e(String value) { currency = value; return this; }

    /** Event name. */
    public a_2 g(String value) { name = value; return this; }

    /** Customer id. */
    public a_2 d(String value) { customerId = value; return this; }

    /** Store receipt: JSON and signature. */
    public a_2 c(String json, String signature) { receipt = json; return this; }

    /** Sends the event. */
    public void f() {
        Log.d("SubscriberTracking", type + " " + name + " " + revenue + " " + currency + " customer " + customerId + " receipt " + receipt);
    }
}
