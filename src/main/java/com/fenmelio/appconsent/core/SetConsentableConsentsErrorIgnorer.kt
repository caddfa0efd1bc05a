package com.fenmelio.appconsent.core

/**
 * Error callback that discards consentable consent failures without logging.
 */
private object SetConsentableConsentsErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { /* Ignore it */ }
}
