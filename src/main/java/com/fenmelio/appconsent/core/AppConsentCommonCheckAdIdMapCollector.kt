/*
 * Checks each received advertising id against the stored user id, updating it when blank or
 * changed, then emits Unit.
 */
package com.fenmelio.appconsent.core

import timber.log.Timber

import kotlinx.coroutines.flow.FlowCollector

internal class AppConsentCommonCheckAdIdMapCollector(
  private val collector: FlowCollector<Unit>,
  private val common: AppConsentCommon
) : FlowCollector<String> {

  override suspend fun emit(value: String) {
    val oldId = common.mUserProvider.getUserId()

    // CHECK CURRENT ID
    Timber.d("Previous Advertising ID used : $oldId")
    if (oldId.isBlank()) {
      Timber.d("New Advertising set")
      common.mUserProvider.setUserId(value)

    } else if (oldId != value) {
      Timber.d("We have detected a new Advertising ID, we resetting old consent!")
      common.mConsentProvider.clearConsents()
      common.mUserProvider.setUserId(value)

    } else {
      Timber.d("No change detected...")
    }

    collector.emit(Unit)
  }
}
