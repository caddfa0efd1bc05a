package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.di.CoreInjector

internal class StateDaoFactory(
  private val coreInjector: CoreInjector,
  private val common: AppConsentCommon
) : () -> StateDao? {

  override fun invoke(): StateDao? = coreInjector.provideStateDao(common.context)

}
