/*
 * Error callback for setting consentable consents that discards the exception it receives.
 */
package com.fenmelio.appconsent.core

internal object SetConsentableConsentsErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { /* Ignore it */ }
}
