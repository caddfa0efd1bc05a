/*
 * Answers the host app's questions about the stored decisions and forwards its settings to the
 * providers, on top of AppConsentCommon's loading and saving. Every query reads the State afresh
 * through a getter, so the answers follow the latest saved decisions without any refresh call.
 * Listeners are registered into the shared lists that AppConsentCommon notifies. External ids and
 * floating purposes are only kept by the providers here, and they stay local until the matching
 * save methods in AppConsentCommon send them.
 */
package com.fenmelio.appconsent.core

import android.content.Context
import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.core.util.geolocationSet

/** The core as the library's public side reads and drives it. */
class AppConsentCore(context: Context, appKey: String, coreInjector: CoreInjector) : AppConsentCommon(context, appKey, coreInjector) {

    /**
     * This is a getter, not a stored field. Each read calls getState, which decodes the stored
     * JSON again, or gives an empty State when nothing is stored. A method that reads state twice
     * may therefore see two different States if a save lands in between.
     */
    private val state get() = mStateDao.getState()

    fun getExternalIds(): Map<String, String> = mUserProvider.getExternalIds()

    /** Kept here; saveExternalIds sends them. */
    fun setExternalIds(value: Map<String, String>) = mUserProvider.setExternalIds(value)

    /** Kept here until saveFloatingPurposes has sent them. */
    var floatingPurposes: Map<String, Boolean>
        get() = mConsentProvider.getFloatingPurposes()
        set(value) = mConsentProvider.setFloatingPurposes(value)

    /**
     * Any value other than 0L counts. For example, 1L gives true and 0L gives false.
     */
    val isFloatingNeedUpdate: Boolean get() = mConsentProvider.getSaveFloatingTime() != 0L

    /**
     * This is only true when the notice has at least one geolocation consentable and
     * geolocationSet is false. An empty State has no consentables, so it gives false.
     */
    fun needUserLocationConsents(): Boolean = state.consentables.any { it.isGeolocation } && !state.geolocationSet()

    fun consentableAllowed(consentableId: Int): Boolean =
        state.consentables.any { it.id == consentableId && it.status == ConsentStatus.ALLOWED }

    /**
     * The id and the type must match on the same consentable. A consentable with this id but
     * another type gives false.
     */
    fun consentableAllowed(consentableId: Int, consentableType: ConsentableType): Boolean =
        state.consentables.any { it.id == consentableId && it.type == consentableType && it.status == ConsentStatus.ALLOWED }

    /**
     * The vendors come from getVendors, which is empty until a notice with a vendor list is
     * stored, so any id gives false before that.
     */
    fun vendorAllowed(vendorId: Int): Boolean = getVendors().any { it.id == vendorId && it.status == ConsentStatus.ALLOWED }

    fun stackAllowed(stackId: Int): Boolean = state.stacks.any { it.id == stackId && it.status == ConsentStatus.ALLOWED }

    val isSubjectToGDPR: Boolean get() = state.subjectToGDPR

    /** False while there is nothing to allow, as before any notice is loaded. */
    private fun <T> List<T>.allAllowed(status: (T) -> ConsentStatus): Boolean =
        isNotEmpty() && all { status(it) == ConsentStatus.ALLOWED }

    /**
     * With no consentables this gives false, not true, because allAllowed requires a non-empty
     * list.
     */
    fun allConsentablesAllowed(): Boolean = state.consentables.allAllowed { it.status }

    fun allStacksAllowed(): Boolean = state.stacks.allAllowed { it.status }

    fun allVendorsAllowed(): Boolean = getVendors().allAllowed { it.status }

    fun consentGiven(): Boolean = state.consentGiven

    fun geolocationConsentGiven(): Boolean = state.geolocationSet()

    /** Everything but the geolocation part was allowed. */
    fun userAcceptAll(): Boolean = state.consentables.filter { !it.isGeolocation }.allAllowed { it.status }

    fun userIdIsAdId(): Boolean = mUserProvider.isUserIdAdId()

    /**
     * CopyOnWriteArrayList accepts duplicates, so adding the same listener twice makes it hear
     * each event twice. Adding during a notification does not disturb the iteration already
     * running.
     */
    fun addNoticeListener(listener: AppConsentNoticeListener) {
        mNoticeListeners.add(listener)
    }

    /**
     * remove takes out only the first matching entry, so a listener that was added twice stays
     * registered once.
     */
    fun removeNoticeListener(listener: AppConsentNoticeListener) {
        mNoticeListeners.remove(listener)
    }

    fun addLocationListener(listener: AppConsentLocationListener) {
        mLocationListeners.add(listener)
    }

    fun removeLocationListener(listener: AppConsentLocationListener) {
        mLocationListeners.remove(listener)
    }

    /** The consentables with this status, or all of them for null. */
    fun getExportConsentable(status: ConsentStatus?): List<ExportConsentable> = state.consentables
        .filter { status == null || it.status == status }
        .map { ExportConsentable(it.id, it.iabId, it.extraId, it.type, it.status) }

    fun getVendors(): List<Vendor> = state.vendorList?.vendors.orEmpty()

    /**
     * A missing key and a stored false both give false. Only a stored true counts.
     */
    fun extraFloatingAllowed(extraId: String): Boolean = floatingPurposes[extraId] == true

    fun extraVendorAllowed(extraId: String): Boolean =
        getVendors().any { it.extraId == extraId && it.status == ConsentStatus.ALLOWED }

    fun extraConsentableAllowed(extraId: String): Boolean =
        state.consentables.any { it.extraId == extraId && it.status == ConsentStatus.ALLOWED }

    val userId: String get() = mUserProvider.getUserId()

    /** The next notice comes from the backend, and is to be answered again. */
    fun clearCache() = mConsentProvider.setNeedToUpdate(true)

    /**
     * This is separate from clearCache, which only raises the need-to-update flag.
     */
    fun clearConsents() = mConsentProvider.clearConsents()
}
