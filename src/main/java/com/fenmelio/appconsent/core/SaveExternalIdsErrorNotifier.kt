/*
 * Tells every notice listener about a cached external-ID save error, then reports failure to the
 * callback.
 */
package com.fenmelio.appconsent.core

internal class SaveExternalIdsErrorNotifier(
    private val common: AppConsentCommon,
    private val failed: (Throwable) -> Unit,
) {
    operator fun invoke(e: Throwable) {
        common.mNoticeListeners.forEach {
            it.onError(AppConsentError.SaveExternalIdsCachedError(e))
        }
        // The callback gets a new Throwable whose cause is e, not e itself.
        failed(Throwable(e))
    }
}
