package com.fenmelio.appconsent.core.model

/** A consentable as the host app reads it. */
data class ExportConsentable(
    val id: Int,
    val iabId: Int,
    val extraId: String?,
    val type: ConsentableType,
    val status: ConsentStatus
)
