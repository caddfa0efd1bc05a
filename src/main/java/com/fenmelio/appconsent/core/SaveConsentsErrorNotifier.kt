/*
 * Reports a consent-save failure to every notice listener, and to every location listener too when
 * geolocation consentables exist.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.util.getConsentables

internal class SaveConsentsErrorNotifier(
    private val common: AppConsentCommon,
    private val error: Throwable,
) {
    operator fun invoke() {
        common.mNoticeListeners.forEach {
            it.onError(AppConsentError.ConsentError(error))
        }
        // State is read when invoked, so location listeners hear only if a geolocation consentable
        // is present then.
        if (getConsentables(common.mStateDao.getState()).any { it.isGeolocation }) {
            common.mLocationListeners.forEach {
                it.onError(AppConsentError.ConsentError(error))
            }
        }
    }
}
