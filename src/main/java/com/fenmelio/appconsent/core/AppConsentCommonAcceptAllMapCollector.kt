/*
 * Saves each State it receives through the state DAO and passes the DAO's Boolean result on to the
 * wrapped collector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State

import kotlinx.coroutines.flow.FlowCollector

internal class AppConsentCommonAcceptAllMapCollector(
  private val collector: FlowCollector<Boolean>,
  private val common: AppConsentCommon
) : FlowCollector<State> {

  override suspend fun emit(value: State) {
    collector.emit(common.mStateDao.save(value))
  }
}
