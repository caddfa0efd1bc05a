package com.fenmelio.appconsent.core

import ac.Models
import com.fenmelio.appconsent.core.model.reducer.action.DenyAll
import kotlinx.coroutines.flow.FlowCollector

internal class RefuseAllSource(
  private val continueWithoutAccepting: Boolean,
  private val excludeGeoloc: Boolean,
  private val common: AppConsentCommon
) {

  suspend fun emitTo(collector: FlowCollector<DenyAll>) {

    val type = if (continueWithoutAccepting) {
      Models.Consent.EnumConsentType.CONTINUE_WITHOUT_ACCEPTING
    } else null

    val denyAll = if (excludeGeoloc) {
      val state = common.mStateDao.getState()
      // Geolocation vendors are kept out of the refusal
      val vendorsIdsNotToRefuse = mutableListOf<Int>().apply {
        addAll(state?.vendorList?.geolocAds ?: listOf())
        addAll(state?.vendorList?.geolocMarkets ?: listOf())
      }
      DenyAll(
        vendorsIdsNotToRefuse = vendorsIdsNotToRefuse,
        type = type
      )
    } else {
      DenyAll(type = type)
    }

    collector.emit(denyAll)
  }
}
