/*
 * Takes the collector-and-throwable pair, drops every error and emits nothing.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SyncXchangeErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        // errors are ignored
    }
}
