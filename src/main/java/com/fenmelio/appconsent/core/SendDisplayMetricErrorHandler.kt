/*
 * Flow error handler that drops display-metric failures and emits nothing downstream.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SendDisplayMetricErrorHandler {
    operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        // Ignore metric display error.
    }
}
