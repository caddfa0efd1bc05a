// Stand-in for the ads SDK's ad request and its builder.
package d4;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    /** Extras per mediation adapter class, such as "npa" = "1" for non-personalised ads. */
    public final Map<Class<?>, Bundle> networkExtras;

    private f_2(Map<Class<?>, Bundle> extras) {
        networkExtras = extras;
    }

    public static class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public a_2 b(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public f_2 c() {
            return new f_2(extras);
        }
    }
}
