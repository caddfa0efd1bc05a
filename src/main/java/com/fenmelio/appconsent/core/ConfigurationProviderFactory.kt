package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.provider.ConfigurationProvider

internal class ConfigurationProviderFactory(
  private val coreInjector: CoreInjector,
  private val common: AppConsentCommon
) : () -> ConfigurationProvider? {

  override fun invoke(): ConfigurationProvider? =
    coreInjector.provideConfigurationProvider(common.context)

}
