package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsFlow(
  private val flow: Flow<Boolean>,
  private val notifyNoticeListener: Boolean,
  private val common: AppConsentCommon
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) =
    flow.collect(SaveConsentsCollector(collector, notifyNoticeListener, common))

}
