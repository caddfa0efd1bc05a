/*
 * Success callback for setting consentable consents that does nothing when invoked.
 */
package com.fenmelio.appconsent.core

internal object SetConsentableConsentsSuccessIgnorer : () -> Unit {
    override fun invoke() { /* Ignore */ }
}
