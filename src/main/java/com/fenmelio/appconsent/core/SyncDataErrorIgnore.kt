/*
 * An error callback that does nothing with the throwable it receives.
 */
package com.fenmelio.appconsent.core

object SyncDataErrorIgnore : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
