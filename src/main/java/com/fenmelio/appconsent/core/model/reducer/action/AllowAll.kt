package com.fenmelio.appconsent.core.model.reducer.action

/** Allow everything but these vendors (and, when there are some, the geolocation consentables they serve). */
data class AllowAll(val vendorsIdsNotToAllow: List<Int> = emptyList())
