/*
 * Flow builder block that emits each string key of the consent map, in iteration order, into the
 * collector it is given; statuses are never emitted.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ExtraConsentableKeysEmitter constructor(
        private val consents: Map<String, ConsentStatus>
) : suspend (
        @ParameterName(name = "\$this\$flow") FlowCollector<@ParameterName(name = "value") String>
) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<String>) = consents
            .keys
            .forEach { collector.emit(it) }
}
