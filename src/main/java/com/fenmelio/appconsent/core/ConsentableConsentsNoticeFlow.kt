/*
 * Maps any notice to a flow of the consent map's integer keys; the notice argument is never read.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Notice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ConsentableConsentsNoticeFlow constructor(
        private val consents: Map<Int, ConsentStatus>
) : suspend (@ParameterName(name = "value") Notice) -> Flow<@ParameterName(name = "value") Int> {

    override suspend operator fun invoke(notice: Notice): Flow<Int> = flow {
        // Cold flow: each collection emits every key again, in the map's iteration order.
        consents.keys.forEach { emit(it) }
    }
}
