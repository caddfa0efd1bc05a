/*
 * Derives read-only values from the core model: the State's consentables, whether geolocation is
 * fully decided (false when the notice has no geolocation consentable), and parsed theme colours.
 */
package com.fenmelio.appconsent.core.util

import android.graphics.Color
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.model.reducer.State

fun getConsentables(state: State): List<Consentable> = state.consentables

/** Every geolocation consentable of the notice has been decided. */
fun State.geolocationSet(): Boolean =
    consentables.filter { it.isGeolocation }.let { geo -> geo.isNotEmpty() && geo.none { it.status == ConsentStatus.UNDEFINED } }

/**
 * Color.parseColor turns "#336699" into 0xFF336699 and throws IllegalArgumentException on text it
 * cannot parse; a null colour stays null.
 */
fun Configuration.toRemoteTheme(): RemoteTheme = RemoteTheme(
    actionBarColor = actionBarColor?.let(Color::parseColor),
    buttonBackgroundColor = buttonBackgroundColor?.let(Color::parseColor),
    textColor = textColor?.let(Color::parseColor)
)
