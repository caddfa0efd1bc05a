package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.util.toRemoteTheme
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect remote theme expected mapping the configuration read from assets to remote theme
 * @property collector nested collector to collect the remote theme mapped from configuration
 */
public class ConfigurationToAssetsThemeCollector(private val collector: FlowCollector<RemoteTheme>): FlowCollector<Configuration> {
    /**
     * Collect the corresponding remote theme
     * @param value configuration to use as source
     */
    override suspend fun emit(value: Configuration) {
        // Configurations read from assets are mapped one at a time; a failure in toRemoteTheme or
        // the nested collector stops the source.
        collector.emit(value.toRemoteTheme())
    }
}
