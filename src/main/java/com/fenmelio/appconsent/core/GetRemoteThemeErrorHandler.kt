package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler called when an error occurs getting the theme
 * @property onError action to perform upon error
 */
internal class GetRemoteThemeErrorHandler(private val onError: (Throwable) -> Unit) {
    /**
     * Invoke the error handler
     * @param collector collector of the perform action
     * @param e exception thrown while getting the theme
     */
    suspend operator fun invoke(collector: FlowCollector<RemoteTheme>, e: Throwable) {
        // Runs on the collecting coroutine; if onError throws, that exception propagates instead
        // of e, ending collection.
        onError(e)
    }
}
