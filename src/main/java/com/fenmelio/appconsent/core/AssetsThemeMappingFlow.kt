package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping configuration read from assets to remote theme
 * @property source original flow of configuration from which the mapping flow will collect
 */
public class AssetsThemeMappingFlow(private val source: Flow<Configuration>) : Flow<RemoteTheme> {
    /**
     * Collect configuration and map to corresponding remote theme
     */
    override suspend fun collect(collector: FlowCollector<RemoteTheme>) {
        // Each collect call restarts source and wraps the caller's collector, so every assets
        // configuration reaches it as a theme.
        source.collect(ConfigurationToAssetsThemeCollector(collector))
    }
}
