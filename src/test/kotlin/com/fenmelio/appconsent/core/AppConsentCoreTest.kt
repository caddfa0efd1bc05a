/*
 * Runs the consent core against a backend that serves a notice file, which each test copies so it
 * can edit it. startedCore() brings a core up in two steps, setup and then getNotice. Every
 * callback is awaited by running the main looper, because the core answers from background work.
 * The tests change decisions in the cache with acceptAll, refuseAll and the set methods,
 * collecting each returned flow to completion. They then save and compare the core's answers with
 * what the backend recorded. The later tests cover the rules these flows rest on: geolocation
 * parts, unknown ids, a changed advertising id, an unloaded notice and a refused save.
 */
package com.fenmelio.appconsent.core

import ac.Models
import com.fenmelio.awaitOnMain
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenmelio.appconsent.core.di.CoreInjector
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ConsentBackendStandIn
import java.io.File

/** The consent core against the backend stand-in: its jobs, then the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class AppConsentCoreTest {
    private lateinit var noticeFile: File
    private lateinit var backend: ConsentBackendStandIn
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Each test edits its own copy of the notice, so the shared file never changes.
        noticeFile = File.createTempFile("notice", ".json").apply { writeText(File("stubs/standin/consent-notice.json").readText()) }
        backend = ConsentBackendStandIn(noticeFile)
        // The backend address must be set before a core is created.
        System.setProperty("appconsent.backendUrl", backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("appconsent.backendUrl")
    }

    /** A started core whose notice is loaded. */
    private fun startedCore(appKey: String = "app-key"): AppConsentCore {
        val core = AppConsentCore(app, appKey, CoreInjector)
        var ready = false
        core.setup { ready = true }
        awaitOnMain { ready }
        var loaded = false
        core.getNotice(false, { loaded = true })
        awaitOnMain { loaded }
        return core
    }

    private fun save(core: AppConsentCore): Boolean {
        var result: Boolean? = null
        // A failed save counts as false. awaitOnMain fails with "timed out" if neither callback
        // runs within its 400 rounds.
        core.saveConsents({ result = it }, { result = false })
        awaitOnMain { result != null }
        return result!!
    }

    /** What a notice listener added to the core hears: "given", or the error's kind. */
    private fun noticeListenerRecord(core: AppConsentCore): MutableList<String> = mutableListOf<String>().also { heard ->
        core.addNoticeListener(object : AppConsentNoticeListener {
            override fun onConsentGiven() { heard += "given" }
            override fun onError(error: AppConsentError) { heard += error.javaClass.simpleName }
        })
    }

    @Test
    fun startTellsWhenReadyWithAStableUserId() {
        val core = startedCore()
        assertTrue(core.userId.isNotBlank())
        // The notice file yields 9 consentables.
        assertEquals(9, core.consentablesInCache.size)
        // A second core built on the same app reports the same user id.
        assertEquals(core.userId, startedCore().userId)
    }

    @Test
    fun acceptingAllAndSavingIsReadBack() {
        val core = startedCore()
        assertTrue(core.needUserConsents())
        // runBlocking collects the flow to completion, so the cache is updated before the save.
        runBlocking { core.acceptAll(true).collect() }
        assertTrue(save(core))

        assertTrue(core.consentGiven())
        assertFalse(core.needUserConsents())
        assertTrue(core.userAcceptAll())
        assertTrue(core.consentableAllowed(1))
        // Id 5 is checked per type: it is allowed as a FEATURE but not as a PURPOSE.
        assertTrue(core.consentableAllowed(5, ConsentableType.FEATURE))
        assertFalse(core.consentableAllowed(5, ConsentableType.PURPOSE))
        assertTrue(core.vendorAllowed(1))
        assertTrue(core.stackAllowed(1))
        assertTrue(core.extraConsentableAllowed("app_analytics"))
        assertTrue(core.extraVendorAllowed("app_partner"))
        assertTrue(core.isSubjectToGDPR)
        // Seven of the nine are ALLOWED because acceptAll(true) leaves the geolocation part
        // UNDEFINED, as the geolocation test shows for id 20.
        assertEquals(7, core.getExportConsentable(ConsentStatus.ALLOWED).size)
        assertEquals(Models.Consent.EnumConsentType.ACCEPT_ALL, backend.consentsOf(core.userId).type)
    }

    @Test
    fun decisionsSetFromCodeBySavedIabAndExtraIds() {
        val core = startedCore()
        var done = false
        // Key 7 shows up on the cached entry with id 3, while key 1 is checked on id 1 below.
        core.setConsentableConsents(mapOf(1 to ConsentStatus.ALLOWED, 7 to ConsentStatus.DISALLOWED), { done = true })
        awaitOnMain { done }
        assertTrue(core.consentableAllowed(1))
        assertEquals(ConsentStatus.DISALLOWED, core.consentablesInCache.first { it.id == 3 }.status)
        // The backend stores each status by its ordinal.
        assertEquals(ConsentStatus.ALLOWED.ordinal, backend.consentsOf(core.userId).consentablesList.first { it.id == 1 }.status)

        done = false
        core.setExtraConsentableConsents(mapOf("app_analytics" to ConsentStatus.ALLOWED), { done = true })
        awaitOnMain { done }
        assertTrue(core.extraConsentableAllowed("app_analytics"))
    }

    @Test
    fun theUpdateCheckTurnsTrueWhenTheNoticeChanges() {
        val core = startedCore()
        // The update check first reports false after a saved answer on an unchanged notice.
        runBlocking { core.refuseAll(false, false).collect() }
        assertTrue(save(core))
        var update: Boolean? = null
        core.checkForUpdate({ update = it })
        awaitOnMain { update != null }
        assertFalse(update!!)

        // Editing the served notice text makes the next check report true, and the core then asks
        // for consent again.
        noticeFile.writeText(noticeFile.readText().replace("Select basic ads", "Select basic ads and offers"))
        update = null
        core.checkForUpdate({ update = it })
        awaitOnMain { update != null }
        assertTrue(update!!)
        assertTrue(core.needUserConsents())
    }

    @Test
    fun externalIdsAndFloatingPurposesReachTheBackend() {
        val core = startedCore()
        core.setExternalIds(mapOf("crm" to "c-42"))
        var saved = false
        core.saveExternalIds({ saved = true })
        awaitOnMain { saved }
        // External ids reach the backend only when saveExternalIds runs.
        assertEquals(mapOf("crm" to "c-42"), backend.externalIdsOf(core.userId))

        core.floatingPurposes = mapOf("newsletter" to true)
        // Assigning floating purposes marks them as needing an update, and a successful save
        // clears that mark.
        assertTrue(core.isFloatingNeedUpdate)
        saved = false
        core.saveFloatingPurposes({ saved = true })
        awaitOnMain { saved }
        assertFalse(core.isFloatingNeedUpdate)
        assertTrue(core.extraFloatingAllowed("newsletter"))
        assertEquals(mapOf("newsletter" to true), backend.floatingPurposesOf(core.userId))
    }

    @Test
    fun listenersHearOfTheConsentAndOfErrors() {
        val core = startedCore()
        val heard = noticeListenerRecord(core)
        runBlocking { core.acceptAll(true).collect() }
        save(core)
        awaitOnMain { heard.contains("given") }

        backend.stop()
        var failed = false
        // The forced reload against the stopped backend fails, so the listener hears ConsentError
        // after "given", in that order.
        core.getNotice(true, {}, { failed = true })
        awaitOnMain { failed }
        assertEquals(listOf("given", "ConsentError"), heard)
    }

    @Test
    fun identityAndReset() {
        val core = startedCore()
        assertTrue(core.userIdIsAdId())
        runBlocking { core.acceptAll(false).collect() }
        save(core)
        // Clearing the cache brings the consent request back, and clearConsents then empties the
        // cache entirely.
        core.clearCache()
        assertTrue(core.needUserConsents())
        core.clearConsents()
        assertFalse(core.consentGiven())
        assertTrue(core.consentablesInCache.isEmpty())
    }

    @Test
    fun acceptAndRefuseAllLeaveTheGeolocationPartWhenAsked() {
        val core = startedCore()
        runBlocking { core.acceptAll(true).collect() }
        // acceptAll(true) leaves id 20 UNDEFINED, so vendor 4 and geolocation consent stay off.
        assertEquals(ConsentStatus.UNDEFINED, core.consentablesInCache.first { it.id == 20 }.status)
        assertFalse(core.vendorAllowed(4))
        assertFalse(core.geolocationConsentGiven())
        assertTrue(core.needUserLocationConsents())

        // refuseAll(true, true) sets id 1 to DISALLOWED but leaves id 21 UNDEFINED. The backend
        // records the save as CONTINUE_WITHOUT_ACCEPTING.
        runBlocking { core.refuseAll(true, true).collect() }
        assertEquals(ConsentStatus.DISALLOWED, core.consentablesInCache.first { it.id == 1 }.status)
        assertEquals(ConsentStatus.UNDEFINED, core.consentablesInCache.first { it.id == 21 }.status)
        save(core)
        assertEquals(Models.Consent.EnumConsentType.CONTINUE_WITHOUT_ACCEPTING, backend.consentsOf(core.userId).type)

        // With false, acceptAll covers the geolocation part too, so every consentable is allowed.
        runBlocking { core.acceptAll(false).collect() }
        assertTrue(core.geolocationConsentGiven())
        assertTrue(core.allConsentablesAllowed())
    }

    @Test
    fun anUnknownIdChangesNothing() {
        val core = startedCore()
        val before = core.consentablesInCache
        // An id that matches no entry leaves the cache equal to what it was.
        runBlocking { core.setConsentableStatus(-1, ConsentStatus.ALLOWED).collect() }
        assertEquals(before, core.consentablesInCache)
    }

    @Test
    fun aChangedAdvertisingIdClearsTheConsents() {
        val core = startedCore()
        runBlocking { core.acceptAll(false).collect() }
        save(core)
        // commit writes synchronously, so the next core reads the new advertising id, takes it as
        // its user id and starts with no consent.
        app.getSharedPreferences("device_advertising_id", Context.MODE_PRIVATE).edit().putString("id", "reset-id").commit()

        val restarted = startedCore()
        assertEquals("reset-id", restarted.userId)
        assertFalse(restarted.consentGiven())
    }

    @Test
    fun nothingIsAllowedBeforeANoticeIsLoaded() {
        // Before setup and getNotice, each "all allowed" check answers false.
        val core = AppConsentCore(app, "app-key", CoreInjector)
        assertFalse(core.allConsentablesAllowed())
        assertFalse(core.allStacksAllowed())
        assertFalse(core.allVendorsAllowed())
    }

    @Test
    fun theBackendRefusingIsReportedAsAFailure() {
        val core = startedCore()
        val heard = noticeListenerRecord(core)
        runBlocking { core.acceptAll(false).collect() }
        // After the id in the served notice is edited, the save fails: the success callback never
        // runs, the listener hears only ConsentError and the backend stores nothing.
        noticeFile.writeText(noticeFile.readText().replace("\"id\": 21,", "\"id\": 99,"))
        var refusal: Throwable? = null
        core.saveConsents({ heard += "result $it" }, { refusal = it })
        awaitOnMain { refusal != null }
        assertEquals(listOf("ConsentError"), heard)
        assertFalse(core.consentGiven())
        assertNull(backend.consentsOf(core.userId))

        // startedCore("") builds a core with a blank app key; saving external ids then fails with
        // the message checked below.
        val keyless = startedCore("")
        var failure: Throwable? = null
        keyless.saveExternalIds({}, { failure = it })
        awaitOnMain { failure != null }
        assertEquals("an app key is required", failure!!.message)
    }
}
