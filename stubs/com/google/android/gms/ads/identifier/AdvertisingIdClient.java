// Stand-in for Play services' advertising id (a device service, not rebuilt): the device's id is kept in
// preferences of its own and made once; "reset advertising id" in the device settings is a new value there.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() { return id; }

        public boolean isLimitAdTrackingEnabled() { return limitAdTracking; }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences device = context.getSharedPreferences("device_advertising_id", Context.MODE_PRIVATE);
        String id = device.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            device.edit().putString("id", id).commit();
        }
        return new Info(id, device.getBoolean("limitAdTracking", false));
    }
}
