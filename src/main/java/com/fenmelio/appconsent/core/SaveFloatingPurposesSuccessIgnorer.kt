/*
 * Success callback for saving floating purposes that does nothing when called.
 */
package com.fenmelio.appconsent.core

internal object SaveFloatingPurposesSuccessIgnorer : () -> Unit {
    override fun invoke() { /* Nothing */ }
}
