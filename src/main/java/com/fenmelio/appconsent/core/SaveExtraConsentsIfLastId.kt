/*
 * After one extra consentable id is processed, returns the save flow only if that id equals the
 * map's last key, otherwise an empty flow.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class SaveExtraConsentsIfLastId constructor(
        private val extraId: String,
        private val consents: Map<String, ConsentStatus>,
        private val common: AppConsentCommon
) : suspend (@ParameterName(name = "value") Boolean) -> Flow<@ParameterName(name = "value") Boolean> {

    override suspend operator fun invoke(value: Boolean): Flow<Boolean> {
        // With keys "a", "b" only "b" triggers the save; the incoming Boolean is not read, and an
        // empty map makes last() throw.
        return if (extraId == consents.keys.last()) {
            common.saveConsents(false)
        } else {
            emptyFlow()
        }
    }
}
