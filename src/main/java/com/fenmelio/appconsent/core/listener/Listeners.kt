/*
 * These are callback interfaces the host app implements. The notice and location listeners receive
 * an AppConsentError wrapping the throwable, while the save, set-consents and update callbacks
 * receive the bare Throwable.
 */
package com.fenmelio.appconsent.core.listener

import com.fenmelio.appconsent.core.AppConsentError

interface AppConsentNoticeListener {
    fun onConsentGiven()
    fun onError(error: AppConsentError)
}

interface AppConsentLocationListener {
    fun onResult(allowed: Boolean)
    fun onError(error: AppConsentError)
}

interface AppConsentSaveCallback {
    fun onResult(saveSent: Boolean)
    fun onError(throwable: Throwable)
}

interface AppConsentSetConsentableConsentsCallback {
    fun onSuccess()
    fun onError(throwable: Throwable)
}

interface AppConsentUncaughtExceptionListener {
    fun onBeforeUncaughtException(throwable: Throwable)
}

interface AppConsentUpdateCallback {
    fun onResult(hasUpdate: Boolean)
    fun onError(throwable: Throwable)
}

/** Also told of saved floating purposes. */
interface AppconsentSaveExternalIdsListener {
    fun success()
    fun failed(throwable: Throwable)
}
