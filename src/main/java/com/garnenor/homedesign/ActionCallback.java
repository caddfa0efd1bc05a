/*
 * Callback with two hooks: onAccept for acceptance, onCancel for cancellation.
 */
package com.garnenor.homedesign;

public interface ActionCallback {
       void onAccept();
       void onCancel();
}
