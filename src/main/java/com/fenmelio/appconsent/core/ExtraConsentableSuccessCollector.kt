/*
 * A collector that ignores the Boolean value and calls onSuccess once for every emission.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal class ExtraConsentableSuccessCollector(private val onSuccess: () -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onSuccess()
    }
}
