/*
 * Each received State is saved with mStateDao.save, and the Boolean that save returns is passed to
 * the wrapped collector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

class ConsentableStatusMapCollector constructor(
        private val collector: FlowCollector<@ParameterName(name = "value") Boolean>,
        private val common: AppConsentCommon
) : FlowCollector<@ParameterName(name = "value") State> {

    override suspend fun emit(value: State) = collector.emit(common.mStateDao.save(value))
}
