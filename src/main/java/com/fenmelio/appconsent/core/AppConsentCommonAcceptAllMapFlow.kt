/*
 * Turns a State flow into a Boolean flow: collecting it collects the source, saving each State and
 * emitting the save result.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppConsentCommonAcceptAllMapFlow(
  private val flow: Flow<State>,
  private val common: AppConsentCommon
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(AppConsentCommonAcceptAllMapCollector(collector, common))
  }

}
