package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsStateFlow(
  private val flow: Flow<State>,
  private val common: AppConsentCommon,
  private val isSaved: Boolean
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) =
    flow.collect(SaveConsentsStateCollector(collector, common, isSaved))

}
