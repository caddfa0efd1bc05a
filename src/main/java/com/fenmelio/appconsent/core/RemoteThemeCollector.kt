package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import kotlinx.coroutines.flow.FlowCollector

/**
 * RemoteTheme collector
 * @property onSuccess closure to perform on theme collection
 */
public class RemoteThemeCollector(private val onSuccess: (RemoteTheme) -> Unit): FlowCollector<RemoteTheme> {
    /**
     * Collect the theme
     * @param value theme to collect
     */
    override suspend fun emit(value: RemoteTheme) {
        // Called once per emitted theme; a slow onSuccess holds up the upstream flow.
        onSuccess(value)
    }
}
