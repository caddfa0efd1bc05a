/*
 * Saves each emitted State through the state DAO and passes the DAO's Boolean result on, so
 * downstream receives save outcomes instead of states.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

internal class StackStatusMapCollector(private val collector: FlowCollector<Boolean>, private val common: AppConsentCommon) :
    FlowCollector<State> {
    override suspend fun emit(value: State) {
        val save = common.mStateDao.save(value)

        collector.emit(save)
    }
}
