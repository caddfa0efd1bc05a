/*
 * Turns the system's close-system-dialogs broadcast into callbacks on an ActionCallback.
 * setListener stores the callback and creates the receiver. It must run before register, because
 * register and unregister do nothing while no receiver exists. The receiver reads the "reason"
 * extra, calls onCancel for the home key and onAccept for recent apps, and ignores every other
 * reason.
 */
package com.garnenor.homedesign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter mFilter;
    private SystemDialogReceiver mLockListener;
    private ActionCallback listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(ActionCallback lockListener) {
        this.listener = lockListener;
        mLockListener = new SystemDialogReceiver();
    }

    public void register() {
        if (mLockListener != null) {
            context.registerReceiver(mLockListener, mFilter);
        }
    }

    /**
     * Calling this without a matching register makes the platform throw IllegalArgumentException.
     */
    public void unregister() {
        if (mLockListener != null) {
            context.unregisterReceiver(mLockListener);
        }
    }


    class SystemDialogReceiver extends BroadcastReceiver {

        final String reasonExtra = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String name = intent.getStringExtra(reasonExtra);
                // Broadcasts without a reason extra are dropped, and so are broadcasts arriving
                // before a listener is set.
                if (name != null) {
                    Log.e("hg", "action:" + action + ",reason:" + name);
                    if (HomeKeyWatcher.this.listener != null) {
                        if (name.equals(homeKeyReason)) {
                            HomeKeyWatcher.this.listener.onCancel();
                        } else if (name.equals(recentAppsReason)) {
                            HomeKeyWatcher.this.listener.onAccept();
                        }
                    }
                }
            }
        }
    }

}
