/*
 * Calls the success callback for every emitted Boolean, whatever its value.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

class ConsentableSuccessCollector constructor(
        private val success: () -> Unit
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        success()
    }
}
