package com.fenmelio.appconsent.core.model

data class Vendor(
    val id: Int = 0,
    val name: String = "",
    val policyUrl: String = "",
    /** Set for the host app's own (extra) vendors. */
    val extraId: String = "",
    /** Serves its consentable under legitimate interest. */
    val isLegVendor: Boolean = false,
    var status: ConsentStatus = ConsentStatus.UNDEFINED
) {
    val isExtraVendor: Boolean get() = extraId.isNotEmpty()
}
