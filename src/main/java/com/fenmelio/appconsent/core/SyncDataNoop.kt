/*
 * A data-sync success callback that does nothing when invoked.
 */
package com.fenmelio.appconsent.core

object SyncDataNoop : () -> Unit {
    override fun invoke() {
    }
}
