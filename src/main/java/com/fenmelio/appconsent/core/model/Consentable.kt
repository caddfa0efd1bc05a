package com.fenmelio.appconsent.core.model

/** A purpose, feature or other item the user decides on; texts are keyed by language code. */
data class Consentable(
    val id: Int = 0,
    val iabId: Int = 0,
    val extraId: String? = null,
    val type: ConsentableType = ConsentableType.PURPOSE,
    val isGeolocation: Boolean = false,
    val name: Map<String, String> = emptyMap(),
    val description: Map<String, String> = emptyMap(),
    val descriptionLegal: Map<String, String> = emptyMap(),
    var status: ConsentStatus = ConsentStatus.UNDEFINED,
    var legIntStatus: ConsentStatus = ConsentStatus.UNDEFINED,
    val vendors: List<Vendor> = emptyList()
)
