/*
 * A property delegate: whenever the stored State is replaced by a different one, it runs
 * consentListenerAction on the main dispatcher, passing whether the new state has a geolocation
 * set.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import com.fenmelio.appconsent.core.util.geolocationSet
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class StateObserver(initialValue: State, private val common: AppConsentCommon) : ObservableProperty<State>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: State, newValue: State) {
        // Assigning an equal State triggers no listener call.
        if (oldValue != newValue) {
            val geolocationSet: Boolean = newValue.geolocationSet()

            // Each change gets its own new scope, so each listener run has a lifetime separate
            // from the others.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch { consentListenerAction(geolocationSet, common) }
        }
    }
}
