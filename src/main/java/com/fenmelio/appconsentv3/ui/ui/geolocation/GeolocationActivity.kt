/*
 * Lists the geolocation consentables from a NoticeViewModel and routes every change into
 * viewModel.setStatus with true, whether it comes from a row's switch or from a detail screen's
 * result. Opening a row starts the detail screen for a result under REQUEST_DETAIL, and
 * onActivityResult applies the id and status that result carries. The save button finishes the
 * screen once its LiveData delivers a value.
 */
package com.fenmelio.appconsentv3.ui.ui.geolocation

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsentv3.ui.AppConsentActivity
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.ui.consentable.detail.ConsentableDetailActivity
import com.fenmelio.appconsentv3.ui.ui.notice.ConsentableListAdapter
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeViewModel
import com.fenmelio.appconsentv3.ui.util.setupCustomTitle

/** The geolocation notice: a switch a geolocation consentable, and save (what is left undecided is refused). */
class GeolocationActivity : AppConsentActivity() {

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_STATUS = "extra_status"
        private const val REQUEST_DETAIL = 1

        /**
         * Outside this class, this is the only way to build the result onActivityResult reads,
         * since both extra keys are private.
         */
        fun getResultIntent(id: Int, status: ConsentStatus) = Intent().apply {
            putExtra(EXTRA_ID, id)
            putExtra(EXTRA_STATUS, status)
        }
    }

    private val viewModel by viewModels<NoticeViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.appconsent_v3_activity_geolocation)
        setupCustomTitle(this, appConsentTheme.actionBarColor, appConsentTheme.actionBarTextColor,
            appConsentTheme.actionBarTextColor, getString(R.string.appconsent_geolocation_notice_title))

        val adapter = ConsentableListAdapter(
            { startActivityForResult(ConsentableDetailActivity.getStartIntent(this, it.id, it.type, it.status), REQUEST_DETAIL) },
            { consentable, status -> viewModel.setStatus(consentable.id, status, true) }
        )
        findViewById<RecyclerView>(R.id.recycler_geolocation).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewModel.consentables.observe(this) { adapter.submitList(it) }
        findViewById<TextView>(R.id.geo_save).apply {
            setBackgroundColor(appConsentTheme.buttonBackgroundColor)
            // finish runs on the first value delivered, whatever it holds; observing with the
            // activity ties the observer to its lifecycle.
            setOnClickListener { viewModel.save(true).observe(this@GeolocationActivity) { finish() } }
        }
        viewModel.load(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with data from the detail request is applied; cancelling the detail
        // leaves the status unchanged.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            // The result must carry both extras: a missing id reads as -1, and a missing status
            // cannot pass the non-null cast.
            viewModel.setStatus(data.getIntExtra(EXTRA_ID, -1), data.getSerializableExtra(EXTRA_STATUS) as ConsentStatus, true)
        }
    }
}
