/*
 * Builds the status flow for one extra consentable. It finds the consentable's numeric id in the
 * cache, takes its status from the map, asks common to set that status, and flat-maps each result
 * through extraConsentFlatMap.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat

internal class ExtraConsentableStatusFlow(private val common: AppConsentCommon, private val consents: Map<String, ConsentStatus>) :
    suspend (String) -> Flow<Boolean> {
    override suspend fun invoke(extraId: String): Flow<Boolean> {
        // An extraId that is not in the cache gives id -1, and a missing map entry gives
        // UNDEFINED.
        val id = common.consentablesInCache.firstOrNull { it.extraId == extraId }?.id ?: -1
        val status = consents[extraId] ?: ConsentStatus.UNDEFINED
        val flow = common.setConsentableStatus(id, status)

        return flow.flatMapConcat { extraConsentFlatMap(extraId, consents, common, it) }
    }
}
