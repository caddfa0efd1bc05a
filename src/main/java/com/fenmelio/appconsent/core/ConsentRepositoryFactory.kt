package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.repository.ConsentRepository

internal class ConsentRepositoryFactory(
  private val coreInjector: CoreInjector,
  private val common: AppConsentCommon
) : () -> ConsentRepository? {

  override fun invoke(): ConsentRepository? = coreInjector.provideConsentRepository(common.context)

}
