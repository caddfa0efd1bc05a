/*
 * Forwards every caught throwable to onError and emits nothing to the collector.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SyncDataErrorHandler(private val onError: (Throwable) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        onError(e)
    }
}
