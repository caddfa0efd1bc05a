/*
 * Decides from each hello reply whether consent needs updating, stores that flag, then passes it
 * to the callback.
 */
package com.fenmelio.appconsent.core

import ac.Api

import kotlinx.coroutines.flow.FlowCollector

internal class AppConsentCommonCheckForUpdateCollector(
  private val lastCmpHash: String,
  private val common: AppConsentCommon,
  private val callback: (Boolean) -> Unit
) : FlowCollector<Api.HelloReply> {

  override suspend fun emit(value: Api.HelloReply) {
    // Either a changed hash or outstanding consents forces an update.
    val mustUpdate = value.cmpHash != lastCmpHash || common.needUserConsents()
    common.mConsentProvider.setNeedToUpdate(mustUpdate)
    callback.invoke(mustUpdate)
  }
}
