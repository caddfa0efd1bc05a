/*
 * Builds each core part from a Context. The State, the consent provider, the user provider and the
 * configuration DAO all read one preferences file, so a change written through one of them can be
 * seen by the others. The repository's backend address can be overridden by a system property. The
 * exchange parts ignore the context.
 */
package com.fenmelio.appconsent.core.di

import android.content.Context
import android.content.SharedPreferences
import com.fenmelio.appconsent.core.dao.ConfigurationDao
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.provider.ConfigurationProvider
import com.fenmelio.appconsent.core.provider.ConsentProvider
import com.fenmelio.appconsent.core.provider.UserProvider
import com.fenmelio.appconsent.core.provider.XChangeProvider
import com.fenmelio.appconsent.core.repository.ConsentRepository
import com.fenmelio.appconsent.core.repository.XchangeRepository

/** Builds the core's parts; the State, the consent flags and the user share one preferences file. */
object CoreInjector {
    /** The backend address; the system property points the library at another backend, such as a local one. */
    private const val BACKEND_URL = "https://collector.appconsent.example/v1"

    /**
     * Using the application context means an Activity passed in is not held. Android returns the
     * same SharedPreferences instance for the same name.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("appconsent_core", Context.MODE_PRIVATE)

    fun provideConfigDao(context: Context): ConfigurationDao = ConfigurationDao(prefs(context))

    fun provideConfigurationProvider(context: Context): ConfigurationProvider = ConfigurationProvider(context.applicationContext)

    fun provideConsentProvider(context: Context): ConsentProvider = ConsentProvider(prefs(context))

    /**
     * The constant is used only when the property is unset. The property is read again on every
     * call.
     */
    fun provideConsentRepository(context: Context): ConsentRepository =
        ConsentRepository(System.getProperty("appconsent.backendUrl", BACKEND_URL))

    fun provideStateDao(context: Context): StateDao = StateDao(prefs(context))

    fun provideUserProvider(context: Context): UserProvider = UserProvider(prefs(context))

    fun provideXChangeProvider(context: Context): XChangeProvider = XChangeProvider()

    fun provideXchangeRepository(context: Context): XchangeRepository = XchangeRepository()
}
