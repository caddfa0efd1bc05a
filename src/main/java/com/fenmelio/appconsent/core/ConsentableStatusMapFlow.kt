/*
 * A Boolean flow over a State flow: collecting it collects upstream through
 * ConsentableStatusMapCollector, saving each State and emitting the save result; nothing runs
 * before collect.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentableStatusMapFlow constructor(
        private val upstream: Flow<@ParameterName(name = "value") State>,
        private val common: AppConsentCommon
) : Flow<@ParameterName(name = "value") Boolean> {

    override suspend fun collect(
            collector: FlowCollector<Boolean>
    ) = upstream.collect(ConsentableStatusMapCollector(collector, common))
}
