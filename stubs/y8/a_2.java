// Stand-in for the subscriber-tracking SDK (its attribution service is not rebuilt): keeps identity links
// and logs them.
package y8;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 instance = new a_2();
    private final Map<String, String> identityLinks = new HashMap<>();

    public static a_2 i() {
        return instance;
    }

    /** Links an identity, such as the subscriber id. */
    public void a(String name, String value) {
        identityLinks.put(name, value);
        Log.d("SubscriberTracking", "identity " + name + " = " + value);
    }
}
