package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.Notice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Notice collector
 * @property onSuccess closure to perform on notice collection
 */
public class NoticeCollector(private val onSuccess: (Notice) -> Unit): FlowCollector<Notice> {
    /**
     * Collect the notice
     * @param value notice to collect
     */
    override suspend fun emit(value: Notice) {
        // Called once per emitted notice; a slow onSuccess holds up the upstream flow.
        onSuccess(value)
    }
}
