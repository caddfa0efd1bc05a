/*
 * Completion callback that accepts a Boolean result and discards it.
 */
package com.fenmelio.appconsent.core

internal object SaveConsentsBooleanIgnorer : (Boolean) -> Unit {
    override fun invoke(it: Boolean) { /* Ignore */ }
}
