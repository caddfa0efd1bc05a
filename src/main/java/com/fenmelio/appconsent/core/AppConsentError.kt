package com.fenmelio.appconsent.core

/** What went wrong, as the notice and location listeners hear it. */
sealed class AppConsentError(val throwable: Throwable) {
    class ConsentError(throwable: Throwable) : AppConsentError(throwable)
    class LoadingError(throwable: Throwable) : AppConsentError(throwable)
    class SaveExternalIdsCachedError(throwable: Throwable) : AppConsentError(throwable)
    class SaveFloatingPurposesCachedError(throwable: Throwable) : AppConsentError(throwable)
}
