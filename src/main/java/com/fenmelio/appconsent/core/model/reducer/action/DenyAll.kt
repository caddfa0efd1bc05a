package com.fenmelio.appconsent.core.model.reducer.action

import ac.Models

/** Refuse everything but these vendors (and, when there are some, the geolocation consentables they serve). */
data class DenyAll(
    val vendorsIdsNotToRefuse: List<Int> = emptyList(),
    val type: Models.Consent.EnumConsentType? = null
)
