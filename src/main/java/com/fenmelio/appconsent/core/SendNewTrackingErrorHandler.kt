/*
 * Flow error handler that drops new-tracking metric failures and emits no State to the collector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

internal class SendNewTrackingErrorHandler {
    operator fun invoke(collector: FlowCollector<State>, e: Throwable) {
        // Ignore new tracking metric error.
    }
}
