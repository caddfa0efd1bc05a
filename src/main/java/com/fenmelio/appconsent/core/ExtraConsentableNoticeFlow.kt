/*
 * Maps any notice to a flow of the extra consent map's string keys, built from
 * ExtraConsentableKeysEmitter; the notice is not read, and each collection emits the keys again.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Notice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ExtraConsentableNoticeFlow constructor(
        private val consents: Map<String, ConsentStatus>
) : suspend (@ParameterName(name = "value") Notice) -> Flow<@ParameterName(name = "value") String> {

    override suspend operator fun invoke(notice: Notice): Flow<String> = flow(
            ExtraConsentableKeysEmitter(consents)
    )
}
