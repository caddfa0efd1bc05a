package com.fenmelio.appconsentv3.ui.di

import android.content.Context
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsentv3.ui.AppConsentTheme

/** Holds the theme and the one core of the screens. */
object UIInjector {
    private lateinit var theme: AppConsentTheme
    private lateinit var core: AppConsentCore

    /** The core is kept before it starts, since onReady already reads it. */
    fun init(theme: AppConsentTheme, context: Context, appKey: String, enableCustomTab: Boolean, onReady: () -> Unit) {
        this.theme = theme
        core = AppConsentCore(context.applicationContext, appKey, CoreInjector)
        core.setup(onReady)
    }

    fun provideAppConsentCore(): AppConsentCore = core

    fun provideAppConsentTheme(): AppConsentTheme = theme
}
