package com.fenmelio.appconsent.core

/**
 * Error callback that discards floating purpose save failures without logging.
 */
private object SaveFloatingPurposesErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* Nothing */ }
}
