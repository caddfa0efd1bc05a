/*
 * Emits a single AllowAll action, carrying the stored geoloc ad and market ids when geolocation is
 * excluded.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.action.AllowAll

import kotlinx.coroutines.flow.FlowCollector

internal class AcceptAllActionEmitter(
  private val excludeGeoloc: Boolean,
  private val common: AppConsentCommon
) {
  suspend operator fun invoke(emit: FlowCollector<AllowAll>) {
    emit.emit(
      if (excludeGeoloc) {
        common.mStateDao.getState().let {
          val list = mutableListOf<Int>()
          // A null state or null lists add nothing; ads come before markets, so [1,2] and [5] give
          // [1,2,5].
          list.addAll(it?.vendorList?.geolocAds ?: listOf())
          list.addAll(it?.vendorList?.geolocMarkets ?: listOf())
          AllowAll(list)
        }
      } else {
        AllowAll()
      }
    )
  }
}
