package com.fenmelio.appconsent.core

/**
 * Default implementation of the On remote theme error with no actions
 */
internal object IgnoreRemoteThemeError: (Throwable) -> Unit {
    /**
     * Swallows the error so a callback never needs to be nullable.
     */
    override fun invoke(error: Throwable) = Unit
}
