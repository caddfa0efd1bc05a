/*
 * Sets the cached consentable's status for one IAB id from the map, then chains the last-key save
 * step onto the result.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

internal class ConsentableIabIdFlow constructor(
        private val common: AppConsentCommon,
        private val consents: Map<Int, ConsentStatus>
) : suspend (@ParameterName(name = "value") Int) -> Flow<@ParameterName(name = "value") Boolean> {

    override suspend operator fun invoke(iabId: Int): Flow<Boolean> {
        // No cached match gives id -1, which is still passed on.
        val consentableId = common.consentablesInCache.firstOrNull { consentable -> consentable.iabId == iabId }?.id
                ?: -1
        // A missing map entry becomes UNDEFINED.
        return common
                .setConsentableStatus(consentableId, consents[iabId] ?: ConsentStatus.UNDEFINED)
                .flatMapConcat(SaveConsentsIfLastIab(iabId, consents, common))
    }
}
