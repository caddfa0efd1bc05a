// Stand-in for the logging call the consent library makes as Timber.a (a name the real Timber lacks);
// hands on to android.util.Log.
package timber.log;

import android.util.Log;

public final class Timber {
    private Timber() {
    }

    public static void a(String message) {
        Log.println(Log.ASSERT, "AppConsent", message);
    }
}
