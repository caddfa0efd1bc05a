/*
 * Emits every key of the given consent map into a flow collector, one suspending emit per key,
 * ignoring the statuses.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentableConsentsEmitter(private val consents: Map<Int, ConsentStatus>) {
    suspend operator fun invoke(collector: FlowCollector<Int>) {
        consents.keys.forEach { collector.emit(it) }
    }
}
