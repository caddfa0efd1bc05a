/*
 * Error callback for saving floating purposes that discards the exception it receives.
 */
package com.fenmelio.appconsent.core

internal object SaveFloatingPurposesErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* Nothing */ }
}
