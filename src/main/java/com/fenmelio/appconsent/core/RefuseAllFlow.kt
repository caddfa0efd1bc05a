package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefuseAllFlow(
  private val flow: Flow<State>,
  private val common: AppConsentCommon
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) =
    flow.collect(RefuseAllCollector(collector, common))

}
