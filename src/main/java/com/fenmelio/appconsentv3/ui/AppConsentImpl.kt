/*
 * Implements AppConsent as a facade that passes nearly every call to the AppConsentCore that
 * UIInjector provides. Construction first registers an uncaught-exception listener that logs and
 * kills the process. It then initializes the injector with the theme, app key and custom-tab flag.
 * The injector's ready callback runs onCoreReady, which hands this instance to the caller's
 * onReady and starts a background notice fetch. Overloads that take listener objects wrap them in
 * lambdas, so both calling styles reach the same core method, and the only mutable state kept here
 * is mExternalData.
 */
package com.fenmelio.appconsentv3.ui

import android.content.Context
import android.os.Process
import com.fenmelio.appconsent.core.AppConsent
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.listener.AppConsentSaveCallback
import com.fenmelio.appconsent.core.listener.AppConsentSetConsentableConsentsCallback
import com.fenmelio.appconsent.core.listener.AppConsentUncaughtExceptionListener
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback
import com.fenmelio.appconsent.core.listener.AppconsentSaveExternalIdsListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable
import com.fenmelio.appconsent.core.util.Log
import com.fenmelio.appconsent.core.util.Utils
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.ui.load.LoadActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The default theme is built from the same context that is passed to the injector; onReady
 * receives this instance from onCoreReady.
 */
abstract class AppConsentImpl(
    private val context: Context,
    appKey: String,
    theme: AppConsentTheme = AppConsentTheme.Builder(context).build(),
    enableCustomTab: Boolean = false,
    private val onReady: (com.fenmelio.appconsentv3.ui.AppConsentImpl) -> Unit = {}
) : AppConsent {

    companion object {
        val tag: String = com.fenmelio.appconsentv3.ui.AppConsentImpl::class.java.simpleName
    }

    // Held only in this object and never passed to the core here; it starts empty, and
    // getExternalData returns whatever map was last set.
    private var mExternalData: Map<String, Any> = emptyMap()

    // Once this handler runs, it logs the throwable's message and then ends the app by killing the
    // current process.
    private val uncaughtExceptionHandler = object : AppConsentUncaughtExceptionListener {
        override fun onBeforeUncaughtException(throwable: Throwable) {
            Log.e(tag, tag + " uncaughtException => " + throwable.message)
            Process.killProcess(Process.myPid())
        }
    }

    init {
        Log.d(tag, ">> init")
        // Registered before UIInjector.init, so the handler is already in place while the injector
        // is being set up.
        Utils.addUncaughtExceptionHandler(uncaughtExceptionHandler)
        UIInjector.init(theme, context, appKey, enableCustomTab) {
            onCoreReady()
        }
        Log.d(tag, "<< init")
    }

    // The core is resolved through the injector on every call instead of being cached in a field,
    // so each method uses whatever instance the injector currently provides.
    protected fun getAppConsentCoreInstance(): AppConsentCore {
        return UIInjector.provideAppConsentCore()
    }

    fun getExternalIds(): Map<String, String> {
        return getAppConsentCoreInstance().getExternalIds()
    }

    // This only hands the map to the core, and saveExternalIds is the separate call that saves
    // external ids.
    fun setExternalIds(value: Map<String, String>) {
        getAppConsentCoreInstance().setExternalIds(value)
    }

    override fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        getAppConsentCoreInstance().setConsentableConsents(consents, success, error)
    }

    // Adapts the callback interface to the lambda form, so success and error reach the same core
    // method as the overload above.
    override fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        callback: AppConsentSetConsentableConsentsCallback
    ) {
        getAppConsentCoreInstance().setConsentableConsents(
            consents,
            { callback.onSuccess() },
            { t -> callback.onError(t) }
        )
    }

    override fun setExtraConsentableConsents(
        consents: Map<String, ConsentStatus>,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        getAppConsentCoreInstance().setExtraConsentableConsents(consents, success, error)
    }

    // Same adaptation as above, for consents keyed by extra string ids instead of int ids.
    override fun setExtraConsentableConsents(
        consents: Map<String, ConsentStatus>,
        callback: AppConsentSetConsentableConsentsCallback
    ) {
        getAppConsentCoreInstance().setExtraConsentableConsents(
            consents,
            { callback.onSuccess() },
            { t -> callback.onError(t) }
        )
    }


    // The listener's success and failed are wrapped in lambdas; the core call is the same one used
    // by the lambda overload below.
    override fun saveFloatingPurposes(
        floatingPurposes: Map<String, Boolean>,
        listener: AppconsentSaveExternalIdsListener
    ) {
        // The map must be assigned before saveFloatingPurposes is called, because that save call
        // takes no map and works on the property set here.
        getAppConsentCoreInstance().floatingPurposes = floatingPurposes
        getAppConsentCoreInstance().saveFloatingPurposes(
            {
                listener.success()
            },
            { t -> listener.failed(t) }
        )
    }

    override fun saveFloatingPurposes(
        floatingPurposes: Map<String, Boolean>,
        success: () -> Unit,
        failed: (Throwable) -> Unit
    ) {
        getAppConsentCoreInstance().floatingPurposes = floatingPurposes
        getAppConsentCoreInstance().saveFloatingPurposes(success, failed)
    }

    // Reads a core property directly; no state is kept here.
    override fun isFloatingNeedUpdate(): Boolean {
        return getAppConsentCoreInstance().isFloatingNeedUpdate
    }

    override fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit) {
        getAppConsentCoreInstance().saveExternalIds(success, failed)
    }

    override fun saveExternalIds(listener: AppconsentSaveExternalIdsListener) {
        getAppConsentCoreInstance().saveExternalIds(
            {
                listener.success()
            },
            { t -> listener.failed(t) }
        )
    }

    override fun getExternalData(): Map<String, Any> {
        return mExternalData
    }

    override fun setExternalData(map: Map<String, Any>) {
        mExternalData = map
    }

    // force skips the needUserConsents check, and the return value reports whether LoadActivity
    // was started. For example, force=false with no consent needed returns false and opens
    // nothing.
    fun presentNotice(force: Boolean): Boolean {
        if (force || getAppConsentCoreInstance().needUserConsents()) {
            context.startActivity(LoadActivity.getStartIntent(context, force))
            return true
        }
        return false
    }

    // Same as presentNotice, but the check is needUserLocationConsents and the extra true argument
    // is passed to LoadActivity.getStartIntent.
    fun presentGeolocationNotice(force: Boolean): Boolean {
        if (force || getAppConsentCoreInstance().needUserLocationConsents()) {
            context.startActivity(
                LoadActivity.getStartIntent(
                    context,
                    force,
                    true
                )
            )
            return true
        }
        return false
    }

    override fun consentableAllowed(consentableId: Int): Boolean {
        return getAppConsentCoreInstance().consentableAllowed(consentableId)
    }

    override fun consentableAllowed(
        consentableId: Int,
        consentableType: ConsentableType
    ): Boolean {
        return getAppConsentCoreInstance().consentableAllowed(consentableId, consentableType)
    }

    override fun vendorAllowed(consentableId: Int): Boolean {
        return getAppConsentCoreInstance().vendorAllowed(consentableId)
    }

    override fun stackAllowed(consentableId: Int): Boolean {
        return getAppConsentCoreInstance().stackAllowed(consentableId)
    }

    // onReady runs first, so the caller gets this instance before the background notice fetch
    // below has been launched.
    override fun onCoreReady() {
        onReady?.invoke(this)
        // Load the notice in the background, ignoring any error
        CoroutineScope(Dispatchers.IO).launch {
            // collect() with no action throws away every emitted value, so only the work done by
            // fetching the notice has any effect.
            getAppConsentCoreInstance().getNotice(false)
                .catch { }
                .collect()
        }
    }

    override fun isSubjectToGDPR(): Boolean {
        return getAppConsentCoreInstance().isSubjectToGDPR
    }

    override fun allConsentablesAllowed(): Boolean {
        return getAppConsentCoreInstance().allConsentablesAllowed()
    }

    override fun allStacksAllowed(): Boolean {
        return getAppConsentCoreInstance().allStacksAllowed()
    }

    override fun allVendorsAllowed(): Boolean {
        return getAppConsentCoreInstance().allVendorsAllowed()
    }

    override fun consentGiven(): Boolean {
        return getAppConsentCoreInstance().consentGiven()
    }

    override fun geolocationConsentGiven(): Boolean {
        return getAppConsentCoreInstance().geolocationConsentGiven()
    }

    override fun checkForUpdate(
        onResult: (Boolean) -> Unit,
        error: (Throwable) -> Unit
    ) {
        getAppConsentCoreInstance().checkForUpdate(onResult, error)
    }

    // Each lambda forwards straight to the matching method of the callback interface, so callers
    // get the same results as with the lambda overload.
    override fun checkForUpdate(callback: AppConsentUpdateCallback) {
        getAppConsentCoreInstance().checkForUpdate(
            { hasUpdate ->
                callback.onResult(hasUpdate)
            },
            { t ->
                callback.onError(t)
            }
        )
    }

    override fun save(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        getAppConsentCoreInstance().saveConsents(onResult, onError)
    }

    // saveSent is the Boolean that the core passes to its result callback, forwarded unchanged.
    override fun save(callback: AppConsentSaveCallback) {
        getAppConsentCoreInstance().saveConsents(
            { saveSent -> callback.onResult(saveSent) },
            { t -> callback.onError(t) })

    }

    // Returns the inverse of userIdIsAdId, so limited tracking is reported as enabled when the
    // user id is not the advertising id.
    override fun isLimitedTrackingEnabled(): Boolean {
        return !getAppConsentCoreInstance().userIdIsAdId()
    }

    override fun addNoticeListener(listener: AppConsentNoticeListener) {
        getAppConsentCoreInstance().addNoticeListener(listener)
    }

    override fun removeNoticeListener(listener: AppConsentNoticeListener) {
        getAppConsentCoreInstance().removeNoticeListener(listener)
    }

    override fun addGeolocationListener(listener: AppConsentLocationListener) {
        getAppConsentCoreInstance().addLocationListener(listener)
    }

    override fun removeGeolocationListener(listener: AppConsentLocationListener) {
        getAppConsentCoreInstance().removeLocationListener(listener)
    }

    override fun userAcceptAll(): Boolean {
        return getAppConsentCoreInstance().userAcceptAll()
    }

    override fun getAllConsentables(status: ConsentStatus?): List<ExportConsentable> {
        return getAppConsentCoreInstance().getExportConsentable(status)
    }

    // A null status makes the status check compare each vendor with itself, so every extra vendor
    // passes. With status ALLOWED, only allowed extra vendors remain, each mapped to true. map is
    // used only for the side effect of put, so a later vendor with the same extraId overwrites an
    // earlier one.
    override fun getAllExtraVendors(status: ConsentStatus?): Map<String, Boolean> {
        val extraVendors = HashMap<String, Boolean>()
        getAppConsentCoreInstance().getVendors()
            .filter { it.isExtraVendor && it.status == (status ?: it.status) }
            .map { vendor -> extraVendors.put(vendor.extraId, vendor.status == ConsentStatus.ALLOWED) }
        return extraVendors
    }

    override fun extraFloatingAllowed(extraId: String): Boolean {
        return getAppConsentCoreInstance().extraFloatingAllowed(extraId)
    }

    override fun extraVendorAllowed(extraId: String): Boolean {
        return getAppConsentCoreInstance().extraVendorAllowed(extraId)
    }

    override fun extraConsentableAllowed(extraId: String): Boolean {
        return getAppConsentCoreInstance().extraConsentableAllowed(extraId)
    }

    override fun getUserId(): String {
        return getAppConsentCoreInstance().userId
    }

    // clearCache and clearConsent call two different core methods, clearCache and clearConsents.
    override fun clearCache() {
        getAppConsentCoreInstance().clearCache()
    }

    override fun clearConsent() {
        getAppConsentCoreInstance().clearConsents()
    }
}
