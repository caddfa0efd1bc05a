/*
 * Flow collector that hands each emitted Boolean straight to the completion callback, in emission
 * order.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SaveConsentsFlowCollector(
    private val complete: (Boolean) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        complete(value)
    }
}
