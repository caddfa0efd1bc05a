/*
 * After one IAB id's status is set, returns the full save flow only when that id is the map's last
 * key, else an empty flow.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class SaveConsentsIfLastIab constructor(
        private val iabId: Int,
        private val consents: Map<Int, ConsentStatus>,
        private val common: AppConsentCommon
) : suspend (@ParameterName(name = "value") Boolean) -> Flow<@ParameterName(name = "value") Boolean> {

    override suspend operator fun invoke(value: Boolean): Flow<Boolean> {
        // With keys 1, 2, 3 only id 3 saves; the incoming Boolean is not read, and an empty map
        // makes last() throw.
        return if (iabId == consents.keys.last()) {
            common.saveConsents(false)
        } else {
            emptyFlow()
        }
    }
}
