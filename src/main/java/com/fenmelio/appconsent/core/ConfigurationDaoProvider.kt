package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.di.CoreInjector

/**
 * Provider of a ConfigurationDao
 * @property coreInjector injector providing the dao
 * @property common instance whose context is used to build the dao
 */
internal class ConfigurationDaoProvider(
    private val coreInjector: CoreInjector,
    private val common: AppConsentCommon
) : () -> ConfigurationDao {
    /**
     * Asks the injector on every call.
     */
    override fun invoke() : ConfigurationDao {
        // common.context is read at call time, not at construction.
        return coreInjector.provideConfigDao(common.context)
    }
}
