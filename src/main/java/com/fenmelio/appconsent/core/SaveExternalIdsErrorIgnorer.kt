/*
 * Error callback for saving external IDs that discards the exception it receives.
 */
package com.fenmelio.appconsent.core

internal object SaveExternalIdsErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* Nothing */ }
}
