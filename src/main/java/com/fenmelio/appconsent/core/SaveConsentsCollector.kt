package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsCollector(
  private val collector: FlowCollector<Boolean>,
  private val notifyNoticeListener: Boolean,
  private val common: AppConsentCommon
) : FlowCollector<Boolean> {

  override suspend fun emit(value: Boolean) {
    if (notifyNoticeListener) {
      common.mConsentListener = common.mStateDao.getState()
    }
    collector.emit(value)
  }

}
