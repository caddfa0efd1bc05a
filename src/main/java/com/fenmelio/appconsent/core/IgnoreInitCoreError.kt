package com.fenmelio.appconsent.core

/**
 * Default implementation of the one to perform when an error occur during the initialization of the core
 */
internal object IgnoreInitCoreError: (Throwable) -> Unit {
    /**
     * Swallows the error so the callback never needs to be nullable.
     */
    override fun invoke(error: Throwable) = Unit
}
