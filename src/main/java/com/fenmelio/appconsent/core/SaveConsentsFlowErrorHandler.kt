/*
 * Flow error handler that passes the thrown exception to a callback and emits nothing to the
 * collector.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsFlowErrorHandler(
    private val onError: (Throwable) -> Unit,
) {
    operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        onError(e)
    }
}
