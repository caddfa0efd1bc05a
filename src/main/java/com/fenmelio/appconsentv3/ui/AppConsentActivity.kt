/*
 * Both members read UIInjector, so UIInjector.init must have run before any subclass touches them.
 */
package com.fenmelio.appconsentv3.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.ui.consentable.detail.ConsentableDetailViewModel
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeViewModel

/** A consent screen: the theme, and view models built on the core. */
abstract class AppConsentActivity : AppCompatActivity() {
    /**
     * The theme is read anew on each access, so it follows the latest UIInjector.init.
     */
    val appConsentTheme: AppConsentTheme get() = UIInjector.provideAppConsentTheme()

    /**
     * Only ConsentableDetailViewModel and NoticeViewModel can be requested: every other class
     * falls into the else branch and gets a NoticeViewModel.
     */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            ConsentableDetailViewModel::class.java -> ConsentableDetailViewModel(UIInjector.provideAppConsentCore())
            else -> NoticeViewModel(UIInjector.provideAppConsentCore())
        } as T
    }
}
