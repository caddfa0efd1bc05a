/*
 * Maps a floating-purposes save response to success or failure; an unset default response counts
 * as success.
 */
package com.fenmelio.appconsent.core

import ac.AcError
import kotlinx.coroutines.flow.FlowCollector

internal class SaveFloatingPurposesResponseCollector(
    private val common: AppConsentCommon,
    private val success: () -> Unit,
    private val failed: (Throwable) -> Unit,
) : FlowCollector<AcError.ErrorResponse> {

    override suspend fun emit(value: AcError.ErrorResponse) {
        if (value == AcError.ErrorResponse.getDefaultInstance()) {
            // The stored save-floating time is cleared only on success and before the success
            // callback runs.
            common
                .mConsentProvider
                .clearSaveFloatingTime()
            success()
        } else {
            failed(Throwable(value.description))
        }
    }
}
