/*
 * Error callback that discards any throwable it receives, doing nothing.
 */
package com.fenmelio.appconsent.core

internal object ExtraConsentableErrorIgnore : (Throwable) -> Unit {

    override operator fun invoke(it: Throwable) = Unit
}
