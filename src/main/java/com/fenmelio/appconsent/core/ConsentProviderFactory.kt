package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.ConsentProvider

internal class ConsentProviderFactory(
  private val coreInjector: CoreInjector,
  private val common: AppConsentCommon
) : () -> ConsentProvider? {

  override fun invoke(): ConsentProvider? =
    coreInjector.provideConsentProvider(common.context)

}
