package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion collector
 * @property onSuccess closure to perform on completion
 */
public class InitCoreCollector(private val onSuccess: () -> Unit): FlowCollector<Unit> {
    /**
     * Collect the completion
     */
    override suspend fun emit(value: Unit) {
        // The Unit value carries nothing; each emission signals one completion.
        onSuccess()
    }
}
