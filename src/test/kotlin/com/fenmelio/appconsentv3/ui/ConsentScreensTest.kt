package com.fenmelio.appconsentv3.ui

import ac.Models
import com.fenmelio.awaitOnMain
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fenmelio.appconsent.core.AppConsentError
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.ui.consentable.detail.ConsentableDetailActivity
import com.fenmelio.appconsentv3.ui.ui.geolocation.GeolocationActivity
import com.fenmelio.appconsentv3.ui.ui.load.LoadActivity
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeActivity
import com.fenmelio.appconsentv3.ui.ui.vendor.list.VendorListFragment
import com.fenmelio.appconsentv3.ui.view.RejectButtonView
import com.fenmelio.appconsentv3.ui.view.SwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ConsentBackendStandIn
import java.io.File

/** The consent screens through a host app's subclass of AppConsentImpl, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsentScreensTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var backend: ConsentBackendStandIn
    /**
     * Filled by the listeners added in startedLibrary; JUnit makes a new instance for each test,
     * so it starts empty every time.
     */
    private val heard = mutableListOf<String>()

    @Before
    fun setUp() {
        backend = ConsentBackendStandIn(File("stubs/standin/consent-notice.json"))
        // Set before any test body builds the library and cleared in tearDown, so one test's
        // backend address does not carry into the next.
        System.setProperty("appconsent.backendUrl", backend.url())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("appconsent.backendUrl")
    }

    /** The host app's library, started, with listeners that record what they hear. */
    private fun startedLibrary(): AppConsentImpl {
        var ready = false
        val consent = object : AppConsentImpl(app, "app-key", onReady = { ready = true }) {}
        // Listeners are added only after onReady has set ready, so nothing said during startup is
        // recorded.
        awaitOnMain { ready }
        consent.addNoticeListener(object : AppConsentNoticeListener {
            override fun onConsentGiven() { heard += "given" }
            override fun onError(error: AppConsentError) { heard += "error" }
        })
        consent.addGeolocationListener(object : AppConsentLocationListener {
            override fun onResult(allowed: Boolean) { heard += "location $allowed" }
            override fun onError(error: AppConsentError) { heard += "location error" }
        })
        return consent
    }

    /** The screen the application or the given screen started last, built and shown. */
    private fun <T : Activity> next(from: Activity?, type: Class<T>): T {
        var intent: Intent? = null
        awaitOnMain {
            // A null from means the screen was started from the application context, as
            // LoadActivity is in openNotice; otherwise the intent is read from the given screen's
            // shadow, until one is found.
            intent = if (from == null) shadowOf(app).nextStartedActivity else shadowOf(from).nextStartedActivity
            intent != null
        }
        assertEquals(type.name, intent!!.component!!.className)
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper then runs the work posted during setup.
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun openNotice(consent: AppConsentImpl, geolocation: Boolean = false): Activity {
        // Each call must return true, meaning a notice is to be shown; next then checks that
        // LoadActivity comes first, followed by the requested screen.
        assertTrue(if (geolocation) consent.presentGeolocationNotice(true) else consent.presentNotice(false))
        val load = next(null, LoadActivity::class.java)
        return next(load, if (geolocation) GeolocationActivity::class.java else NoticeActivity::class.java)
    }

    /**
     * A RecyclerView binds no rows until measured and laid out, and
     * findViewHolderForAdapterPosition gives null for rows that do not fit in this 480 by 2400
     * box.
     */
    private fun rows(activity: Activity, id: Int): RecyclerView = activity.findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2400)
    }

    @Test
    fun theLibraryTellsTheHostAppWhenItIsReady() {
        val consent = startedLibrary()
        assertFalse(consent.consentGiven())
        assertTrue(consent.getUserId().isNotBlank())
    }

    @Test
    fun theNoticeAcceptsAllAndSaves() {
        val consent = startedLibrary()
        val notice = openNotice(consent)
        assertEquals(7, rows(notice, R.id.recycler_consentable).adapter!!.itemCount)

        notice.findViewById<SwitchView>(R.id.global_switch).performClick()
        // Switching the global switch alone is expected to accept everything before save is
        // pressed.
        awaitOnMain { consent.userAcceptAll() }
        notice.findViewById<View>(R.id.button_save).performClick()
        awaitOnMain { notice.isFinishing }
        awaitOnMain { heard.contains("given") }
        assertTrue(consent.consentGiven())
        assertEquals(Models.Consent.EnumConsentType.ACCEPT_ALL, backend.consentsOf(consent.getUserId()).type)
        // presentNotice(false) returned true in openNotice; once consent is given it returns
        // false.
        assertFalse(consent.presentNotice(false))
    }

    @Test
    fun theNoticeCanBeLeftWithoutAccepting() {
        val consent = startedLibrary()
        val notice = openNotice(consent)
        notice.findViewById<View>(R.id.button_continue_without_accepting).performClick()
        awaitOnMain { notice.isFinishing }
        assertEquals(Models.Consent.EnumConsentType.CONTINUE_WITHOUT_ACCEPTING, backend.consentsOf(consent.getUserId()).type)
        assertFalse(consent.consentableAllowed(1))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndTellsTheListeners() {
        val consent = startedLibrary()
        backend.stop()
        consent.presentNotice(true)
        val load = next(null, LoadActivity::class.java)
        awaitOnMain { load.isFinishing }
        // The failure reaches the user as the generic error toast and the notice listener's
        // onError.
        assertEquals(app.getString(R.string.appconsent_generic_error), ShadowToast.getTextOfLatestToast())
        assertTrue(heard.contains("error"))
    }

    @Test
    fun theGeolocationNoticeSavesAndTellsTheLocationListenersAlone() {
        val consent = startedLibrary()
        val geolocation = openNotice(consent, geolocation = true)
        val list = rows(geolocation, R.id.recycler_geolocation)
        assertEquals(2, list.adapter!!.itemCount)
        // Switching row 0 allows consentable 20 while 21 stays refused, as checked after the save.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchView>(R.id.consentable_switch).performClick()
        awaitOnMain { consent.consentableAllowed(20) }
        geolocation.findViewById<View>(R.id.geo_save).performClick()
        awaitOnMain { geolocation.isFinishing }
        awaitOnMain { heard.contains("location true") }
        assertTrue(consent.geolocationConsentGiven())
        assertTrue(consent.consentableAllowed(20))
        assertFalse(consent.consentableAllowed(21))
        // The main notice stays unanswered.
        assertFalse(heard.contains("given"))
        assertFalse(consent.consentGiven())
        assertTrue(consent.presentNotice(false))
    }

    @Test
    fun theDetailScreenSwitchesRejectsAndAnswersTheNotice() {
        val consent = startedLibrary()
        val notice = openNotice(consent)
        rows(notice, R.id.recycler_consentable).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<TextView>(R.id.consentable_name).performClick()
        // The notice starts the detail screen for a result; this intent is kept so the result can
        // be delivered back at the end.
        val detailIntent = shadowOf(notice).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(ConsentableDetailActivity::class.java, detailIntent.intent).setup().get()
        val list = rows(detail, R.id.recycler_consentable_detail)

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchView>(R.id.switch_vendor_header).performClick()
        awaitOnMain { consent.consentableAllowed(1) }
        // Bound again (as when scrolled back), the header shows the switched status.
        awaitOnMain {
            // notifyItemChanged plus a fresh layout makes the adapter bind row 1 again, so
            // isChecked shows the bound state, not only the click's toggle.
            list.adapter!!.notifyItemChanged(1)
            rows(detail, R.id.recycler_consentable_detail)
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchView>(R.id.switch_vendor_header).isChecked
        }

        // Two vendors are shown, then a row opens the whole list.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // Idling runs what the row click posted, so VendorListFragment is in the fragment manager
        // when checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(detail.supportFragmentManager.fragments.firstOrNull { it is VendorListFragment })

        val second = rows(notice, R.id.recycler_consentable).findViewHolderForAdapterPosition(1)!!
        second.itemView.findViewById<TextView>(R.id.consentable_name).performClick()
        val legDetail = Robolectric.buildActivity(ConsentableDetailActivity::class.java,
            shadowOf(notice).nextStartedActivityForResult.intent).setup().get()
        val legList = rows(legDetail, R.id.recycler_consentable_detail)
        // Rows without a reject button, or not laid out, give null and are dropped; first() throws
        // if no laid-out row has one.
        val reject = (0 until legList.adapter!!.itemCount).mapNotNull {
            legList.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<RejectButtonView>(R.id.reject_button)
        }.first()
        reject.performClick()
        // The refusal is read from the core held by UIInjector: consentable 2's legIntStatus must
        // turn DISALLOWED.
        awaitOnMain { UIInjector.provideAppConsentCore().consentablesInCache.first { it.id == 2 }.legIntStatus == ConsentStatus.DISALLOWED }

        // Going back sets the detail screen's result intent; receiveResult delivers it to the
        // notice under the intent it was started with.
        detail.onBackPressed()
        val result = shadowOf(detail).resultIntent
        shadowOf(notice).receiveResult(detailIntent.intent, Activity.RESULT_OK, result)
        awaitOnMain { consent.consentableAllowed(1) }
        // After the result is applied, consentable 1 is still allowed and its cached status is
        // ALLOWED.
        assertEquals(ConsentStatus.ALLOWED, UIInjector.provideAppConsentCore().consentablesInCache.first { it.id == 1 }.status)
    }
}
