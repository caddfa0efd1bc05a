package com.fenmelio.appconsent.core

import ac.AcError
import ac.Api
import ac.Models
import android.content.Context
import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.core.model.reducer.Stack
import com.fenmelio.appconsent.core.model.reducer.State
import com.fenmelio.appconsent.core.model.reducer.VendorList
import com.fenmelio.appconsent.core.util.geolocationSet
import com.fenmelio.appconsent.core.util.getConsentables
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The consent logic: the notice, the decisions on it and their saving to the consent backend. Callbacks
 * run on the main thread; network and storage work runs off it.
 */
open class AppConsentCommon(val context: Context, val appKey: String, private val coreInjector: CoreInjector) {

    companion object {
        val tag: String = "AppConsentCore"
    }

    internal val mStateDao by lazy { StateDaoFactory(coreInjector, this)()!! }
    internal val mConsentProvider by lazy { ConsentProviderFactory(coreInjector, this)()!! }
    internal val mUserProvider by lazy { UserProviderFactory(coreInjector, this)()!! }
    internal val mConsentRepository by lazy { ConsentRepositoryFactory(coreInjector, this)()!! }
    internal val mConfigurationDao by lazy(ConfigurationDaoProvider(coreInjector, this))
    internal val mConfigurationProvider by lazy { ConfigurationProviderFactory(coreInjector, this)()!! }
    internal val mXChangeProvider by lazy { XChangeProviderFactory(coreInjector, this)()!! }
    internal val mXchangeRepository by lazy { XchangeRepositoryFactory(coreInjector, this)()!! }

    internal val mNoticeListeners = CopyOnWriteArrayList<AppConsentNoticeListener>()
    internal val mLocationListeners = CopyOnWriteArrayList<AppConsentLocationListener>()

    /** The State the listeners last heard of: setting a different one tells them. */
    internal var mConsentListener: State by StateObserver(mStateDao.getState(), this)

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val consentablesInCache: List<Consentable> get() = getConsentables(mStateDao.getState())

    /** Starts the core: onReady once the user id is known, then the data sync. */
    fun setup(onReady: () -> Unit = SetupNoop) {
        initCore(SetupSuccess(onReady, this), SetupError)
    }

    fun initCore(onSuccess: () -> Unit = InitCoreNoOp, onError: (Throwable) -> Unit = IgnoreInitCoreError) {
        scope.launch(Dispatchers.Main) {
            checkAdId().flowOn(Dispatchers.IO)
                .catch { InitCoreErrorHandler(onError)(this, it) }
                .collect(InitCoreCollector(onSuccess))
        }
    }

    /**
     * The user id is the device's advertising id while tracking isn't limited; otherwise the stored id, or
     * a new random one, so that it stays the same from one start to the next.
     */
    private fun checkAdId(): Flow<Unit> = AppConsentCommonCheckAdIdMapFlow(flow {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        val adId = if (info.isLimitAdTrackingEnabled) null else info.id
        mUserProvider.setUserIdIsAdId(adId != null)
        emit(adId ?: mUserProvider.getUserId().ifBlank { UUID.randomUUID().toString() })
    }, this)

    /** Nothing is exchanged with partners yet: the sync ends at once. */
    fun syncData(onSuccess: () -> Unit = SyncDataNoop, onError: (Throwable) -> Unit = SyncDataErrorIgnore) {
        scope.launch {
            flowOf(true)
                .catch { SyncXchangeErrorHandler()(this, it) }
                .catch { SyncDataErrorHandler(onError)(this, it) }
                .collect(SyncDataSuccessCollector(onSuccess))
        }
    }

    fun needUserConsents(): Boolean = !mStateDao.getState().consentGiven || mConsentProvider.isNeedToUpdate()

    /**
     * The stored notice, or the backend's when asked, when none is stored or when it changed. Listeners
     * hear of a failure, which is then passed on.
     */
    fun getNotice(forceRefresh: Boolean): Flow<Notice> = flow {
        val state = mStateDao.getState()
        if (!forceRefresh && state.consentables.isNotEmpty() && !mConsentProvider.isNeedToUpdate()) {
            emit(state.toNotice())
            return@flow
        }
        val hello = try {
            mConsentRepository.checkForUpdate(appKey).first()
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) { AppConsentCommonConfigurationError(this@AppConsentCommon, e)(this) }
            throw e
        }
        val reply = try {
            mConsentRepository.getNotice(appKey, mUserProvider.getUserId()).first()
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) { AppConsentCommonLoadingError(this@AppConsentCommon, consentablesInCache, e)(this) }
            throw e
        }
        val loaded = state.withNotice(reply, hello.cmpHash)
        mStateDao.save(loaded)
        emit(loaded.toNotice())
    }

    fun getNotice(forceRefresh: Boolean, onSuccess: (Notice) -> Unit = GetNoticeSuccessIgnorer, onError: (Throwable) -> Unit = GetNoticeErrorIgnorer) {
        scope.launch(Dispatchers.Main) {
            getNotice(forceRefresh).flowOn(Dispatchers.IO)
                .catch { GetNoticeErrorHandler(onError)(this, it) }
                .collect(NoticeCollector(onSuccess))
        }
    }

    /** True when the backend's notice differs from the one answered, or when no answer was saved yet. */
    fun checkForUpdate(onResult: (Boolean) -> Unit, error: (Throwable) -> Unit = CheckForUpdateErrorIgnorer) {
        val lastCmpHash = mStateDao.getState().cmpHash
        scope.launch(Dispatchers.Main) {
            flowOf(true)
                .flatMapConcat { CheckForUpdateFlow(this@AppConsentCommon)(it) }
                .flowOn(Dispatchers.IO)
                .catch { CheckForUpdateErrorHandler(error)(this, it) }
                .collect(AppConsentCommonCheckForUpdateCollector(lastCmpHash, this@AppConsentCommon, onResult))
        }
    }

    /** Allows everything locally; with excludeGeoloc the geolocation part is left as it is. */
    fun acceptAll(excludeGeoloc: Boolean): Flow<Boolean> = AppConsentCommonAcceptAllMapFlow(
        flow { AcceptAllActionEmitter(excludeGeoloc, this@AppConsentCommon)(this) }.map { mStateDao.getState().allow(it) },
        this
    )

    fun refuseAll(continueWithoutAccepting: Boolean, excludeGeoloc: Boolean): Flow<Boolean> = RefuseAllFlow(
        flow { RefuseAllSource(continueWithoutAccepting, excludeGeoloc, this@AppConsentCommon).emitTo(this) }
            .map { mStateDao.getState().deny(it) },
        this
    )

    /** An unknown id (-1) changes nothing. */
    fun setConsentableStatus(id: Int, status: ConsentStatus): Flow<Boolean> =
        ConsentableStatusMapFlow(flow { emit(mStateDao.getState().withConsentableStatus(id, status)) }, this)

    fun setStackStatus(id: Int, status: ConsentStatus): Flow<Boolean> =
        StackStatusMapFlow(flow { emit(mStateDao.getState().withStackStatus(id, status)) }, this)

    /** The legitimate-interest status of a consentable and of its vendors under legitimate interest. */
    fun setLegIntVendorsStatus(consentableId: Int, status: ConsentStatus): Flow<Boolean> =
        VendorStatusMapFlow(flow { emit(mStateDao.getState().withLegIntVendorsStatus(consentableId, status)) }, this)

    /**
     * Sends the decisions; once the backend takes them the State is marked saved. With
     * notifyNoticeListener the listeners hear of the saved State. A geolocation save leaves the main
     * answer as it was: the location listeners alone hear of it. Listeners hear of a failure, a refusal
     * by the backend included.
     */
    fun saveConsents(notifyNoticeListener: Boolean, geolocation: Boolean = false): Flow<Boolean> = SaveConsentsFlow(
        flow {
            val state = mStateDao.getState()
            emitAll(mConsentRepository.saveConsents(saveRequest(state)).flatMapConcat { reply ->
                if (reply != AcError.ErrorResponse.getDefaultInstance()) throw IOException(reply.description)
                if (!geolocation) mConsentProvider.setNeedToUpdate(false)
                SaveConsentsStateFlow(flowOf(if (geolocation) state else state.saved()), this@AppConsentCommon, true)
            })
            if (geolocation) withContext(Dispatchers.Main) { mLocationListeners.forEach { it.onResult(state.geolocationSet()) } }
        }.catch { e ->
            withContext(Dispatchers.Main) { SaveConsentsErrorNotifier(this@AppConsentCommon, e)() }
            throw e
        },
        notifyNoticeListener,
        this
    )

    fun saveConsents(onResult: (Boolean) -> Unit = SaveConsentsBooleanIgnorer, onError: (Throwable) -> Unit = SaveConsentsErrorIgnorer, geolocation: Boolean = false) {
        scope.launch(Dispatchers.Main) {
            saveConsents(!geolocation, geolocation).flowOn(Dispatchers.IO)
                .catch { SaveConsentsFlowErrorHandler(onError)(this, it) }
                .collect(SaveConsentsFlowCollector(onResult))
        }
    }

    /** Decisions by IAB id, saved once the last one is set. An empty map calls neither callback. */
    fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        success: () -> Unit = SetConsentableConsentsSuccessIgnorer,
        error: (Throwable) -> Unit = SetConsentableConsentsErrorIgnorer
    ) {
        scope.launch(Dispatchers.Main) {
            getNotice(false)
                .flatMapConcat(ConsentableConsentsNoticeFlow(consents))
                .flatMapConcat(ConsentableIabIdFlow(this@AppConsentCommon, consents))
                .flowOn(Dispatchers.IO)
                .catch(ConsentableErrorHandler(error))
                .collect(ConsentableSuccessCollector(success))
        }
    }

    /** Decisions by the host app's extra ids, saved once the last one is set. */
    fun setExtraConsentableConsents(
        consents: Map<String, ConsentStatus>,
        success: () -> Unit = ExtraConsentableNoOp,
        error: (Throwable) -> Unit = ExtraConsentableErrorIgnore
    ) {
        scope.launch(Dispatchers.Main) {
            getNotice(false)
                .flatMapConcat(ExtraConsentableNoticeFlow(consents))
                .flatMapConcat(ExtraConsentableStatusFlow(this@AppConsentCommon, consents))
                .flowOn(Dispatchers.IO)
                .catch { ExtraConsentableErrorHandler(error)(this, it) }
                .collect(ExtraConsentableSuccessCollector(success))
        }
    }

    fun saveExternalIds(success: () -> Unit = SaveExternalIdsSuccessIgnorer, failed: (Throwable) -> Unit = SaveExternalIdsErrorIgnorer) {
        scope.launch(Dispatchers.Main) {
            mConsentRepository.saveExternalIds(appKey, mUserProvider.getUserId(), mUserProvider.getExternalIds())
                .flowOn(Dispatchers.IO)
                .catch { SaveExternalIdsErrorNotifier(this@AppConsentCommon, failed)(it) }
                .collect(SaveExternalIdsResponseCollector(success, failed))
        }
    }

    fun saveFloatingPurposes(success: () -> Unit = SaveFloatingPurposesSuccessIgnorer, failed: (Throwable) -> Unit = SaveFloatingPurposesErrorIgnorer) {
        scope.launch(Dispatchers.Main) {
            mConsentRepository.saveFloatingPurposes(appKey, mUserProvider.getUserId(), mConsentProvider.getFloatingPurposes())
                .flowOn(Dispatchers.IO)
                .catch { SaveFloatingPurposesErrorNotifier(this@AppConsentCommon, failed)(it) }
                .collect(SaveFloatingPurposesResponseCollector(this@AppConsentCommon, success, failed))
        }
    }

    /** Reports a screen event to the backend; a failure is dropped. */
    fun track(event: String) {
        scope.launch {
            mConsentRepository.track(appKey, mUserProvider.getUserId(), event)
                .map { mStateDao.getState() }
                .catch { SendNewTrackingErrorHandler()(this, it) }
                .collect { }
        }
    }

    /** The colours of the configuration the host app ships, if it ships one. */
    fun getRemoteTheme(onSuccess: (RemoteTheme) -> Unit = IgnoreRemoteTheme, onError: (Throwable) -> Unit = IgnoreRemoteThemeError) {
        scope.launch(Dispatchers.Main) {
            AssetsThemeMappingFlow(flow { mConfigurationProvider.getConfiguration()?.let { emit(it) } }.flowOn(Dispatchers.IO))
                .catch { GetRemoteThemeErrorHandler(onError)(this, it) }
                .collect(RemoteThemeCollector(onSuccess))
        }
    }

    private fun saveRequest(state: State): Api.SaveConsentsRequest {
        fun decision(id: Int, status: ConsentStatus, legIntStatus: ConsentStatus) =
            Models.Decision.newBuilder().setId(id).setStatus(status.ordinal).setLegIntStatus(legIntStatus.ordinal).build()
        return Api.SaveConsentsRequest.newBuilder()
            .setAppKey(appKey)
            .setUserId(mUserProvider.getUserId())
            .setTypeValue(state.consentType)
            .addAllConsentables(state.consentables.map { decision(it.id, it.status, it.legIntStatus) })
            .addAllVendors(state.vendorList?.vendors.orEmpty().map { decision(it.id, it.status, it.status) })
            .addAllStacks(state.stacks.map { decision(it.id, it.status, it.status) })
            .build()
    }
}

internal suspend fun consentListenerAction(geolocationSet: Boolean, common: AppConsentCommon) =
    ConsentListenerNotifier(geolocationSet, common).notifyListeners()

internal suspend fun extraConsentFlatMap(extraId: String, consents: Map<String, ConsentStatus>, common: AppConsentCommon, value: Boolean) =
    SaveExtraConsentsIfLastId(extraId, consents, common)(value)

internal fun State.toNotice() = Notice(consentables, stacks, vendorList?.vendors.orEmpty(), subjectToGDPR)

/** The backend's notice, keeping the decisions already taken on the consentables, stacks and vendors it still has. */
internal fun State.withNotice(reply: Api.NoticeReply, cmpHash: String): State {
    val vendors = reply.vendorsList.map { v ->
        Vendor(v.id, v.name, v.policyUrl, v.extraId,
            status = vendorList?.vendors?.firstOrNull { it.id == v.id }?.status ?: ConsentStatus.UNDEFINED)
    }
    return copy(
        consentables = reply.consentablesList.map { c ->
            val old = consentables.firstOrNull { it.id == c.id }
            Consentable(
                id = c.id, iabId = c.iabId, extraId = c.extraId.ifEmpty { null },
                type = ConsentableType.values()[c.type], isGeolocation = c.geolocation,
                name = c.nameMap, description = c.descriptionMap, descriptionLegal = c.descriptionLegalMap,
                status = old?.status ?: ConsentStatus.UNDEFINED,
                legIntStatus = old?.legIntStatus ?: ConsentStatus.UNDEFINED,
                vendors = vendors.filter { it.id in c.vendorIdsList } +
                    vendors.filter { it.id in c.legIntVendorIdsList }.map { it.copy(isLegVendor = true) }
            )
        },
        stacks = reply.stacksList.map { s ->
            Stack(s.id, s.nameMap, s.consentableIdsList, stacks.firstOrNull { it.id == s.id }?.status ?: ConsentStatus.UNDEFINED)
        },
        vendorList = VendorList(vendors, reply.geolocAdsList, reply.geolocMarketsList),
        cmpHash = cmpHash,
        subjectToGDPR = reply.subjectToGdpr
    )
}
