package com.fenmelio.appconsent.core

/**
 * Success callback for saving floating purposes when no notice is needed.
 */
private object SaveFloatingPurposesSuccessIgnorer : () -> Unit {
    override fun invoke() { /* Nothing */ }
}
