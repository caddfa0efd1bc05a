package com.fenmelio.appconsent.core

/**
 * Success callback for setting consentable consents when no notice is needed.
 */
private object SetConsentableConsentsSuccessIgnorer : () -> Unit {
    override fun invoke() { /* Ignore */ }
}
