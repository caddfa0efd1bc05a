package com.fenmelio.appconsent.core

internal class ConsentListenerNotifier(
  private val geolocationSet: Boolean,
  private val common: AppConsentCommon
) {

  suspend fun notifyListeners() {
    if (geolocationSet) {
      common.mLocationListeners.forEach {
        it.onResult(geolocationSet)
      }
    }
    common.mNoticeListeners.forEach { it.onConsentGiven() }
  }
}
