/*
 * Success callback for saving external IDs that does nothing when called.
 */
package com.fenmelio.appconsent.core

internal object SaveExternalIdsSuccessIgnorer : () -> Unit {
    override fun invoke() { /* Nothing */ }
}
