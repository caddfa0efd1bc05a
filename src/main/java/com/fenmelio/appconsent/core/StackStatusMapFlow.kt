/*
 * Turns a Flow<State> into a Flow<Boolean>. Collection goes to the source through a
 * StackStatusMapCollector, which saves each state and emits its save result.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StackStatusMapFlow(private val source: Flow<State>, private val common: AppConsentCommon) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(StackStatusMapCollector(collector, common))
    }
}
