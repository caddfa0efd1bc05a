/*
 * The public contract of the consent library as a host app sees it: setting decisions, querying
 * them, saving them and watching for results. Asynchronous operations come in pairs. One overload
 * takes separate success and error lambdas; the other takes a single callback or listener object
 * that carries both. Query methods return their answer directly as a Boolean, Map or List. Notice
 * and geolocation listeners are added and removed through matching pairs of methods.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.listener.AppConsentSaveCallback
import com.fenmelio.appconsent.core.listener.AppConsentSetConsentableConsentsCallback
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback
import com.fenmelio.appconsent.core.listener.AppconsentSaveExternalIdsListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable

/** What a host app calls on the consent library. */
interface AppConsent {
    /**
     * The two setConsentableConsents overloads differ only in how the outcome is reported. Their
     * keys are Int ids, whereas setExtraConsentableConsents below keys its decisions by String.
     */
    fun setConsentableConsents(consents: Map<Int, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    fun setConsentableConsents(consents: Map<Int, ConsentStatus>, callback: AppConsentSetConsentableConsentsCallback)
    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, callback: AppConsentSetConsentableConsentsCallback)
    /**
     * Both saveFloatingPurposes overloads report through the same listener type that
     * saveExternalIds takes, so one listener implementation can serve both.
     */
    fun saveFloatingPurposes(floatingPurposes: Map<String, Boolean>, listener: AppconsentSaveExternalIdsListener)
    fun saveFloatingPurposes(floatingPurposes: Map<String, Boolean>, success: () -> Unit, failed: (Throwable) -> Unit)
    fun isFloatingNeedUpdate(): Boolean
    fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit)
    fun saveExternalIds(listener: AppconsentSaveExternalIdsListener)
    /**
     * Values are typed Any, so a caller must cast what it reads back to the type it stored.
     */
    fun getExternalData(): Map<String, Any>
    fun setExternalData(map: Map<String, Any>)
    fun consentableAllowed(consentableId: Int): Boolean
    /**
     * Unlike the overload above, this one also checks the consentableType, so an id that exists
     * only under another type does not match.
     */
    fun consentableAllowed(consentableId: Int, consentableType: ConsentableType): Boolean
    fun vendorAllowed(consentableId: Int): Boolean
    fun stackAllowed(consentableId: Int): Boolean
    fun onCoreReady()
    fun isSubjectToGDPR(): Boolean
    fun allConsentablesAllowed(): Boolean
    fun allStacksAllowed(): Boolean
    fun allVendorsAllowed(): Boolean
    fun consentGiven(): Boolean
    fun geolocationConsentGiven(): Boolean
    fun checkForUpdate(onResult: (Boolean) -> Unit, error: (Throwable) -> Unit)
    fun checkForUpdate(callback: AppConsentUpdateCallback)
    fun save(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit)
    fun save(callback: AppConsentSaveCallback)
    fun isLimitedTrackingEnabled(): Boolean
    fun addNoticeListener(listener: AppConsentNoticeListener)
    fun removeNoticeListener(listener: AppConsentNoticeListener)
    fun addGeolocationListener(listener: AppConsentLocationListener)
    fun removeGeolocationListener(listener: AppConsentLocationListener)
    fun userAcceptAll(): Boolean
    /**
     * The status filter is nullable, and getAllExtraVendors below takes the same nullable filter.
     */
    fun getAllConsentables(status: ConsentStatus?): List<ExportConsentable>
    fun getAllExtraVendors(status: ConsentStatus?): Map<String, Boolean>
    fun extraFloatingAllowed(extraId: String): Boolean
    fun extraVendorAllowed(extraId: String): Boolean
    fun extraConsentableAllowed(extraId: String): Boolean
    fun getUserId(): String
    fun clearCache()
    fun clearConsent()
}
