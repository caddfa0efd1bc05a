/*
 * Shows the detail screen for one consentable item. It reads the item's id, type and status from
 * the launch intent, loads the item from the view model, and lists five adapters in one
 * RecyclerView: a description, a status switch, regular vendors, a legitimate-interest header and
 * legitimate-interest vendors. Switch changes and reject-all clicks go through the view model, and
 * the local copy changes only when the observed result is Response.Success. When the user leaves
 * through the toolbar home button or back, the current status is returned to the caller as a
 * result intent. onCreate must run first, because the other methods read lateinit fields that it
 * sets.
 */
package com.fenmelio.appconsentv3.ui.ui.consentable.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsentv3.ui.AppConsentActivity
import com.fenmelio.appconsentv3.ui.databinding.AppconsentV3ActivityConsentableDetailBinding
import com.fenmelio.appconsentv3.ui.listener.SwitchViewListener
import com.fenmelio.appconsentv3.ui.model.Response
import com.fenmelio.appconsentv3.ui.ui.geolocation.GeolocationActivity
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeActivity
import com.fenmelio.appconsentv3.ui.ui.vendor.list.VendorListFragment
import com.fenmelio.appconsentv3.ui.util.setupCustomTitle
import com.fenmelio.appconsentv3.ui.view.RejectButtonView
import java.util.Locale

class ConsentableDetailActivity : AppConsentActivity(), VendorAdapter.VendorListener,
    RejectButtonView.RejectButtonListener {

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_STATUS = "extra_status"

        /**
         * Type and status go in as Serializable extras, which onCreate reads back with
         * getSerializable.
         */
        fun getStartIntent(
            context: Context,
            id: Int,
            type: ConsentableType,
            status: ConsentStatus
        ) =
            Intent(context, ConsentableDetailActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_STATUS, status)
            }
    }

    private lateinit var binding: AppconsentV3ActivityConsentableDetailBinding

    private val mViewModel by viewModels<ConsentableDetailViewModel> { viewModelFactory }

    private var id: Int = 0
    private lateinit var type: ConsentableType
    private lateinit var status: ConsentStatus

    private lateinit var mConsentable: Consentable

    private lateinit var vendorLITHeaderAdapter: HeaderAdapter.VendorLITHeaderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            AppconsentV3ActivityConsentableDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getInt gives 0 for a missing key, so this throws only when the whole extras bundle is
        // null.
        id = intent.extras?.getInt(EXTRA_ID) ?: throw IllegalArgumentException()
        // If the extra is absent, the null fails this cast to a non-null type and throws.
        type =
            intent.extras?.getSerializable(EXTRA_TYPE) as ConsentableType
        status =
            intent.extras?.getSerializable(EXTRA_STATUS) as ConsentStatus

        mConsentable = mViewModel.getConsentable(id, type)

        mViewModel.sendClickDetailPurposeTrackEvent(id)

        // The caller's status replaces the loaded one, and setStatusToResult later returns
        // whatever mConsentable.status holds.
        mConsentable.status = status

        // Vendors are split by isLegVendor, and each list is sorted by its lowercased name in the
        // default locale, so "beta" and "Alpha" end up as "Alpha", "beta".
        val vendors =
            mConsentable.vendors.filter { !it.isLegVendor }.sortedBy { it.name.lowercase(Locale.getDefault()) }
        val vendorsLegs =
            mConsentable.vendors.filter { it.isLegVendor }.sortedBy { it.name.lowercase(Locale.getDefault()) }

        // The title is looked up by device language, such as "fr", and falls back to the first
        // stored translation.
        val languageCode = Locale.getDefault().language

        // customize the action bar
        setupCustomTitle(
            this,
            appConsentTheme.actionBarColor,
            appConsentTheme.actionBarTextColor,
            appConsentTheme.buttonBackgroundColor,
            mConsentable.name[languageCode] ?: mConsentable.name.values.firstOrNull() ?: "",
        )

        val headerAdapter = HeaderAdapter(mConsentable)
        val descriptionHeader = headerAdapter.DescriptionHeaderAdapter()
        val switchListener = object : SwitchViewListener {
            override fun onSwitchChanged(newStatus: ConsentStatus) {
                // The metric is sent before the update and whatever its outcome.
                sendSpecialMetricByType(
                    SpecialMetricParam(id, type, newStatus),
                    mViewModel
                )
                // Only a confirmed update changes the local status, so the result sent back on
                // exit reflects saved changes only.
                mViewModel.setConsentableStatus(id, type, newStatus).observe(this@ConsentableDetailActivity) {
                    if (it is Response.Success) {
                        mConsentable.status = newStatus
                    }
                }
            }
        }
        val vendorHeader = headerAdapter.VendorHeaderAdapter(switchListener)
        val vendorAdapter = VendorAdapter(this)
        vendorAdapter.submitList(vendors)

        vendorLITHeaderAdapter = headerAdapter.VendorLITHeaderAdapter(this)

        // Unlike the first vendor adapter, the legitimate-interest adapter is given the
        // consentable type.
        val vendorLegAdapter = VendorAdapter(this, mConsentable.type)
        vendorLegAdapter.submitList(vendorsLegs)

        // Concat all the adapters.
        val concatAdapter = ConcatAdapter(
            descriptionHeader,
            vendorHeader,
            vendorAdapter,
            vendorLITHeaderAdapter,
            vendorLegAdapter
        )

        binding.recyclerConsentableDetail.run {
            layoutManager = LinearLayoutManager(context)
            adapter = concatAdapter
        }
    }

    private fun setStatusToResult() {
        // The result intent is built by the screen the caller is assumed to be:
        // GeolocationActivity for geolocation items, otherwise NoticeActivity.
        val intent = if (mConsentable.isGeolocation) {
            GeolocationActivity.getResultIntent(mConsentable.id, mConsentable.status)
        } else {
            NoticeActivity.getResultIntent(
                mConsentable.id,
                mConsentable.type,
                mConsentable.status
            )
        }

        setResult(RESULT_OK, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                setStatusToResult()
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The result is set before super, because super finishes the activity.
     */
    override fun onBackPressed() {
        setStatusToResult()
        super.onBackPressed()
    }

    /**
     * isLeg chooses which group of vendors the list fragment shows for this consentable.
     */
    override fun onClickSeeAll(isLeg: Boolean) {
        VendorListFragment
            .newInstance(mConsentable.id, isLeg)
            .show(supportFragmentManager, null)
    }

    override fun onClickPolicy(url: String) {
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            startActivity(this)
        }
    }

    /**
     * On success, rejectAll true sets DISALLOWED on the header and on every legitimate-interest
     * vendor, and false sets ALLOWED. Any other response changes nothing.
     */
    override fun onClick(rejectAll: Boolean) {
        mViewModel.rejectLITVendors(id, type, rejectAll).observe(this) {
            when(it) {
                is Response.Success -> {
                    vendorLITHeaderAdapter.submitStatus(if(rejectAll) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED )
                    // Position 0 is the header's own row within its adapter, so only that row is
                    // redrawn.
                    vendorLITHeaderAdapter.notifyItemChanged(0)

                    mConsentable.vendors.filter { vendor ->
                        vendor.isLegVendor
                    }.forEach { vendor ->
                        vendor.status = if (rejectAll) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED
                    }
                }
                else -> {}
            }
        }
    }
}
