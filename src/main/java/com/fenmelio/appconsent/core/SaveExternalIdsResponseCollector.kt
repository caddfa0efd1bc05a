/*
 * Maps each server error response to success or failure, failing with the response description.
 */
package com.fenmelio.appconsent.core

import ac.AcError
import kotlinx.coroutines.flow.FlowCollector

internal class SaveExternalIdsResponseCollector(
    private val success: () -> Unit,
    private val failed: (Throwable) -> Unit,
) : FlowCollector<AcError.ErrorResponse> {
    override suspend fun emit(value: AcError.ErrorResponse) {
        // A response equal to the protobuf default instance has every field unset, so it counts as
        // no error.
        if (value == AcError.ErrorResponse.getDefaultInstance()) {
            success()
        } else {
            failed(Throwable(value.description))
        }
    }
}
