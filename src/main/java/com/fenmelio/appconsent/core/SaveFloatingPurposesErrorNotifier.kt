/*
 * Tells every notice listener about a cached floating-purposes save error, then passes the same
 * exception, unwrapped, to the callback.
 */
package com.fenmelio.appconsent.core

internal class SaveFloatingPurposesErrorNotifier(
    private val common: AppConsentCommon,
    private val failed: (Throwable) -> Unit,
) {
    operator fun invoke(e: Throwable) {
        common.mNoticeListeners.forEach {
            it.onError(AppConsentError.SaveFloatingPurposesCachedError(e))
        }
        failed(e)
    }
}
