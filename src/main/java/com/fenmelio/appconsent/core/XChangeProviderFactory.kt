package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.XChangeProvider

internal class XChangeProviderFactory(
  private val coreInjector: CoreInjector,
  private val common: AppConsentCommon
) : () -> XChangeProvider? {

  override fun invoke(): XChangeProvider? = coreInjector.provideXChangeProvider(common.context)

}
