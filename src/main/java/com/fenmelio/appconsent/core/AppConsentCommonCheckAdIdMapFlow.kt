/*
 * Maps an advertising id flow to a Unit flow, running the id check for each id before emitting
 * Unit.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AppConsentCommonCheckAdIdMapFlow(
  private val flow: Flow<String>,
  private val common: AppConsentCommon
) : Flow<Unit> {

  override suspend fun collect(collector: FlowCollector<Unit>) {
    flow.collect(AppConsentCommonCheckAdIdMapCollector(collector, common))
  }
}
