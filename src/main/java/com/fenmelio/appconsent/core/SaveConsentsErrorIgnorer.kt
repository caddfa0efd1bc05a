/*
 * Error callback that swallows any Throwable without reporting it anywhere.
 */
package com.fenmelio.appconsent.core

internal object SaveConsentsErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) { /* Ignore it */ }
}
