package com.fenmelio.appconsent.core.model.reducer

import ac.Models
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.core.model.reducer.action.AllowAll
import com.fenmelio.appconsent.core.model.reducer.action.DenyAll

/** All vendors of the notice; the geolocation ones are listed apart, ad vendors and market vendors. */
data class VendorList(
    val vendors: List<Vendor> = emptyList(),
    val geolocAds: List<Int> = emptyList(),
    val geolocMarkets: List<Int> = emptyList()
)

data class Stack(
    val id: Int = 0,
    val name: Map<String, String> = emptyMap(),
    val consentableIds: List<Int> = emptyList(),
    val status: ConsentStatus = ConsentStatus.UNDEFINED
)

/**
 * The notice and the user's decisions on it. Every change makes a new State (the listeners are told of
 * a change by comparing States).
 */
data class State(
    val consentables: List<Consentable> = emptyList(),
    val stacks: List<Stack> = emptyList(),
    val vendorList: VendorList? = null,
    /** Models.Consent.EnumConsentType, by its number. */
    val consentType: Int = Models.Consent.EnumConsentType.UNKNOWN_VALUE,
    val cmpHash: String = "",
    val subjectToGDPR: Boolean = false,
    /** The decisions were saved to the backend. */
    val consentGiven: Boolean = false
) {
    fun allow(action: AllowAll): State =
        decideAll(ConsentStatus.ALLOWED, action.vendorsIdsNotToAllow, Models.Consent.EnumConsentType.ACCEPT_ALL)

    fun deny(action: DenyAll): State = decideAll(
        ConsentStatus.DISALLOWED, action.vendorsIdsNotToRefuse, action.type ?: Models.Consent.EnumConsentType.REFUSE_ALL
    )

    private fun decideAll(status: ConsentStatus, keptVendors: List<Int>, type: Models.Consent.EnumConsentType): State {
        // Vendors kept out are the geolocation ones: their consentables are kept out too.
        val keepGeolocation = keptVendors.isNotEmpty()
        fun vendor(v: Vendor) = if (v.id in keptVendors) v.copy() else v.copy(status = status)
        return copy(
            consentables = consentables.map {
                if (keepGeolocation && it.isGeolocation) it.copy(vendors = it.vendors.map { v -> v.copy() })
                else it.copy(status = status, legIntStatus = status, vendors = it.vendors.map(::vendor))
            },
            stacks = stacks.map { it.copy(status = status) },
            vendorList = vendorList?.copy(vendors = vendorList.vendors.map(::vendor)),
            consentType = type.number
        )
    }

    /** An unknown id leaves the State as it is. */
    fun withConsentableStatus(id: Int, status: ConsentStatus): State =
        if (consentables.none { it.id == id }) this
        else copy(
            consentables = consentables.map { if (it.id == id) it.copy(status = status) else it.copy() },
            consentType = Models.Consent.EnumConsentType.CUSTOM_VALUE
        )

    fun withStackStatus(id: Int, status: ConsentStatus): State {
        val stack = stacks.firstOrNull { it.id == id } ?: return this
        return copy(
            stacks = stacks.map { if (it.id == id) it.copy(status = status) else it },
            consentables = consentables.map { if (it.id in stack.consentableIds) it.copy(status = status) else it.copy() },
            consentType = Models.Consent.EnumConsentType.CUSTOM_VALUE
        )
    }

    /** The legitimate-interest status of a consentable, and of its vendors under legitimate interest. */
    fun withLegIntVendorsStatus(consentableId: Int, status: ConsentStatus): State {
        val consentable = consentables.firstOrNull { it.id == consentableId } ?: return this
        val legVendors = consentable.vendors.filter { it.isLegVendor }.map { it.id }
        fun vendor(v: Vendor) = if (v.id in legVendors) v.copy(status = status) else v.copy()
        return copy(
            consentables = consentables.map {
                if (it.id == consentableId) it.copy(legIntStatus = status, vendors = it.vendors.map(::vendor)) else it.copy()
            },
            vendorList = vendorList?.copy(vendors = vendorList.vendors.map(::vendor)),
            consentType = Models.Consent.EnumConsentType.CUSTOM_VALUE
        )
    }

    fun saved(): State = copy(consentGiven = true)
}
