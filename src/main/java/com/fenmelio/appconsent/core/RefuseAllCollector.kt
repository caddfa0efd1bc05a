package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

internal class RefuseAllCollector(
  private val collector: FlowCollector<Boolean>,
  private val common: AppConsentCommon
) : FlowCollector<State> {

  override suspend fun emit(value: State) {
    val result = common.mStateDao.save(value)
    collector.emit(result)
  }

}
