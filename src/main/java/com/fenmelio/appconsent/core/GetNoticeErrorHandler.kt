package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.Notice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler called when an error occurs reading the notice
 * @property onError action to perform upon error
 */
internal class GetNoticeErrorHandler(private val onError: (Throwable) -> Unit) {
    /**
     * Invoke the error handler
     * @param collector collector of the perform action
     * @param e exception thrown while reading the notice
     */
    suspend operator fun invoke(collector: FlowCollector<Notice>, e: Throwable) {
        // Runs on the collecting coroutine; if onError throws, that exception propagates instead
        // of e.
        onError(e)
    }
}
