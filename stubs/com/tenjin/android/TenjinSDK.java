// Stand-in for the Tenjin attribution SDK (not served by any registry here; its service is not rebuilt):
// keeps the opt-in state and logs what it would send.
package com.tenjin.android;

import android.content.Context;
import android.util.Log;

public class TenjinSDK {
    private static TenjinSDK instance;
    private boolean optedIn;

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) instance = new TenjinSDK();
        return instance;
    }

    public boolean isOptedIn() { return optedIn; }

    public void optIn() { optedIn = true; }

    public void optOut() { optedIn = false; }

    public void connect() {
        if (optedIn) Log.d("Tenjin", "connect");
    }

    public void eventWithName(String name) {
        if (optedIn) Log.d("Tenjin", "event " + name);
    }
}
