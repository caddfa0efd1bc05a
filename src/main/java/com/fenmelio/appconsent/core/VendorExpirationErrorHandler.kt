package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler called when an error occurs getting the vendor expiration, with no actions
 */
internal class VendorExpirationErrorHandler {
    /**
     * Invoke the error handler
     * @param collector collector of the perform action
     * @param e exception thrown while getting the vendor expiration
     */
    suspend operator fun invoke(collector: FlowCollector<String>, e: Throwable) = Unit
}
