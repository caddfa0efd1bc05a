/*
 * Shows the notice screen, where the user allows or refuses each non-geolocation consentable,
 * flips them all with a global switch, or opens a consentable's detail screen. Every change goes
 * through NoticeViewModel with geolocation set to false. Its consentables LiveData feeds both the
 * list and the global switch, so each change reloads the list and resets the switch. The detail
 * screen returns its answer in an intent built by getResultIntent, and onActivityResult applies
 * it. Either way of saving finishes the activity once the view model's save LiveData gets a value.
 */
package com.fenmelio.appconsentv3.ui.ui.notice

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsentv3.ui.AppConsentActivity
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.listener.SwitchViewListener
import com.fenmelio.appconsentv3.ui.ui.consentable.detail.ConsentableDetailActivity
import com.fenmelio.appconsentv3.ui.util.setupCustomTitle
import com.fenmelio.appconsentv3.ui.view.SwitchView

/**
 * The notice: a switch a consentable, a global switch (accept all / refuse all), continue without
 * accepting, and save. A consentable's name opens its detail.
 */
class NoticeActivity : AppConsentActivity() {

    /**
     * The extra keys are shared by getResultIntent, which writes them, and onActivityResult, which
     * reads them back. REQUEST_DETAIL tags the detail request so its result can be recognised.
     */
    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_STATUS = "extra_status"
        private const val REQUEST_DETAIL = 1

        /**
         * Builds the result intent for the detail screen. onActivityResult reads back only the id
         * and the status.
         */
        fun getResultIntent(id: Int, type: ConsentableType, status: ConsentStatus) = Intent().apply {
            putExtra(EXTRA_ID, id)
            putExtra(EXTRA_TYPE, type)
            putExtra(EXTRA_STATUS, status)
        }
    }

    /**
     * Built by the inherited viewModelFactory and scoped to this activity, so the same view model
     * survives a configuration change.
     */
    private val viewModel by viewModels<NoticeViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.appconsent_v3_activity_notice)
        setupCustomTitle(this, appConsentTheme.actionBarColor, appConsentTheme.actionBarTextColor,
            appConsentTheme.actionBarTextColor, getString(R.string.appconsent_consentable_list_bar_title))

        // The first callback opens the tapped consentable's detail screen for a result. The second
        // applies one switch change straight away.
        val adapter = ConsentableListAdapter(
            { startActivityForResult(ConsentableDetailActivity.getStartIntent(this, it.id, it.type, it.status), REQUEST_DETAIL) },
            { consentable, status -> viewModel.setStatus(consentable.id, status, false) }
        )
        findViewById<RecyclerView>(R.id.recycler_consentable).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        findViewById<TextView>(R.id.global_label).setTextColor(appConsentTheme.textColor)
        val globalSwitch = findViewById<SwitchView>(R.id.global_switch)
        // ALLOWED accepts all. Any other status calls refuseAll(false), which refuses without the
        // continue-without-accepting flag.
        globalSwitch.setSwitchListener(object : SwitchViewListener {
            override fun onSwitchChanged(newStatus: ConsentStatus) {
                if (newStatus == ConsentStatus.ALLOWED) viewModel.acceptAll() else viewModel.refuseAll(false)
            }
        })
        // This runs on every list change, including changes the global switch caused itself. An
        // empty list counts as not all allowed. Example: three consentables, two ALLOWED and one
        // UNDEFINED, show DISALLOWED. notify is false so that this resync does not call acceptAll
        // or refuseAll again.
        viewModel.consentables.observe(this) { consentables ->
            adapter.submitList(consentables)
            val allAllowed = consentables.isNotEmpty() && consentables.all { it.status == ConsentStatus.ALLOWED }
            globalSwitch.setStatus(if (allAllowed) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED, false)
        }
        // The refuse runs first. save follows on whatever value the refuse LiveData gets, so a
        // failed refuse (false) still saves and closes.
        findViewById<TextView>(R.id.button_continue_without_accepting).setOnClickListener {
            viewModel.refuseAll(true).observe(this) { save() }
        }
        findViewById<TextView>(R.id.button_save).apply {
            setBackgroundColor(appConsentTheme.buttonBackgroundColor)
            setOnClickListener { save() }
        }
        // Fills the list right away from the core's cache. The observer above then draws it.
        viewModel.load(false)
    }

    private fun save() {
        // Both the success and the error callback set a value, so the screen closes after a failed
        // save too.
        viewModel.save(false).observe(this) { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a detail result that came back OK with data is applied. A missing id falls back to
        // -1.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && data != null) {
            viewModel.setStatus(data.getIntExtra(EXTRA_ID, -1), data.getSerializableExtra(EXTRA_STATUS) as ConsentStatus, false)
        }
    }
}
