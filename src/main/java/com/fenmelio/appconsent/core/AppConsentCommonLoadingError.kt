/*
 * Reports a loading failure as a LoadingError to notice listeners and, for geolocation, to
 * location listeners.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.Consentable

import kotlinx.coroutines.CoroutineScope

internal class AppConsentCommonLoadingError(
  private val common: AppConsentCommon,
  private val consentables: List<Consentable>,
  private val error: Throwable
) {
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    common.mNoticeListeners.forEach { it.onError(AppConsentError.LoadingError(error)) }

    // Skipped unless some consentable is geolocation; an empty list skips it too.
    if (consentables.any { it.isGeolocation }) {
      common.mLocationListeners.forEach { it.onError(AppConsentError.LoadingError(error)) }
    }
  }
}
