package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsStateCollector(
  private val collector: FlowCollector<Boolean>,
  private val common: AppConsentCommon,
  private val isSaved: Boolean
) : FlowCollector<State> {

  override suspend fun emit(value: State) {
    common.mStateDao.save(value)
    collector.emit(isSaved)
  }

}
