/*
 * Adapts a plain error callback to the suspend (collector, throwable) shape, forwarding only the
 * throwable.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class ConsentableErrorHandler constructor(
        private val error: (Throwable) -> Unit
) : suspend (
        FlowCollector<Boolean>,
        @ParameterName(name = "e") Throwable
) -> Unit {

    /**
     * The collector is unused, so nothing is emitted here.
     */
    override suspend operator fun invoke(
            collector: FlowCollector<Boolean>,
            e: Throwable
    ) = error(e)
}
