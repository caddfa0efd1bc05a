package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler called when an error occurs during the initialization of the core
 * @property onError action to perform upon error
 */
internal class InitCoreErrorHandler(private val onError: (Throwable) -> Unit) {
    /**
     * Invoke the error handler
     * @param collector collector of the perform action
     * @param e exception thrown during the initialization of the core
     */
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        // Runs on the collecting coroutine; if onError throws, that exception propagates instead
        // of e.
        onError(e)
    }
}
