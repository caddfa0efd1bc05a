/*
 * A collector that ignores the Boolean value and calls onSuccess for every emission.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class SyncDataSuccessCollector(private val onSuccess: () -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onSuccess()
    }
}
