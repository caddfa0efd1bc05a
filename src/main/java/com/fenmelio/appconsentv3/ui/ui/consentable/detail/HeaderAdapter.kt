/*
 * Builds the header rows of a consentable's detail list, as three RecyclerView adapters that all
 * read from one Consentable. The outer class reads the consentable once at construction: the
 * localized text maps, the type, the legitimate-interest status, and the vendors split into two
 * lists by isLegVendor. The description adapter always shows one row. It holds HTML text and legal
 * text that can be expanded. The vendor adapter shows a switch row only when there are
 * non-legitimate-interest vendors. The legitimate-interest adapter shows a reject-button row, and
 * it keeps its own copy of the status, which is updated through submitStatus.
 */
package com.fenmelio.appconsentv3.ui.ui.consentable.detail

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsentv3.ui.AppConsentTheme
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.databinding.AppconsentV3ItemConsentableDetailHeaderBinding
import com.fenmelio.appconsentv3.ui.databinding.AppconsentV3ItemConsentableDetailVendorHeaderBinding
import com.fenmelio.appconsentv3.ui.databinding.AppconsentV3ItemConsentableDetailVendorLitHeaderBinding
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.listener.SwitchViewListener
import com.fenmelio.appconsentv3.ui.util.underline
import com.fenmelio.appconsentv3.ui.view.RejectButtonView
import java.util.Locale

internal class HeaderAdapter(private val consentable: Consentable) {

    private val descriptionLegal: Map<String, String> = consentable.descriptionLegal
    private val description: Map<String, String> = consentable.description
    /**
     * Each vendor lands in exactly one of vendors or legVendors. For example, three vendors with
     * one isLegVendor give two entries here and one below.
     */
    private val vendors: List<Vendor> = consentable.vendors.filter { !it.isLegVendor }
    private val legVendors: List<Vendor> = consentable.vendors.filter { it.isLegVendor }
    /**
     * Lazy, so the theme is fetched on the first bind that reads it, not when the class is built.
     */
    private val theme: AppConsentTheme by lazy { UIInjector.provideAppConsentTheme() }
    private val type: ConsentableType = consentable.type
    // Read when bound: the detail screen's switch changes it
    private val status: ConsentStatus get() = consentable.status
    /**
     * A snapshot taken at construction, unlike status above. Later changes reach the
     * legitimate-interest row only through submitStatus.
     */
    private val legIntStatus: ConsentStatus = consentable.legIntStatus

    inner class DescriptionHeaderAdapter : RecyclerView.Adapter<DescriptionHeaderViewHolder>() {

        /**
         * The layout resource id is used as the view type. Because there is a single type,
         * onCreateViewHolder ignores viewType.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.appconsent_v3_item_consentable_detail_header
        }

        override fun getItemCount(): Int {
            // Always exactly one row, even when the description map is empty.
            return 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionHeaderViewHolder {
            val binder = AppconsentV3ItemConsentableDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DescriptionHeaderViewHolder(binder)
        }

        override fun onBindViewHolder(holder: DescriptionHeaderViewHolder, position: Int) {
            holder.bind()
        }
    }

    inner class DescriptionHeaderViewHolder(private val binding: AppconsentV3ItemConsentableDetailHeaderBinding) : ViewHolder(binding.root) {

        fun bind() {
            val displayLanguage = Locale.getDefault().language
            // Picks the device language first, then the first entry in the map's iteration order,
            // then an empty string. For example, language "fr" with only "en" and "de" keys shows
            // whichever of those the map yields first.
            val description = description[displayLanguage] ?: description.values.firstOrNull() ?: ""
            binding.textConsentableDetailHeader.apply {
                text = HtmlCompat.fromHtml(description, FROM_HTML_MODE_COMPACT)
                setTextColor(theme.textColor)
                setLinkTextColor(theme.buttonBackgroundColor)
            }
            // Left nullable, unlike description, so the see-more link below can be hidden when no
            // legal text exists.
            val descriptionLegal = descriptionLegal[displayLanguage] ?: descriptionLegal.values.firstOrNull()
            binding.textConsentableDetailAdditionnalText.apply {
                text = HtmlCompat.fromHtml(descriptionLegal ?: "", FROM_HTML_MODE_COMPACT)
                setTextColor(theme.textColor)
                setLinkTextColor(theme.buttonBackgroundColor)
            }
            // Without LinkMovementMethod, links in the HTML would show as styled text but would
            // not respond to taps.
            binding.textConsentableDetailHeader.movementMethod = LinkMovementMethod.getInstance()
            binding.textConsentableDetailAdditionnalText.movementMethod = LinkMovementMethod.getInstance()
            val textView = binding.textConsentableDetailSeeMore.apply {
                text = theme.buttonSeeMoreLegalText
                underline(theme.buttonBackgroundColor)
                val descriptionLegalNotEmpty = !descriptionLegal.isNullOrBlank()
                // A null or blank legal text hides the link, so the toggle below can never be
                // reached in that case.
                visibility = if (descriptionLegalNotEmpty) View.VISIBLE else View.GONE
            }
            // The toggle treats any state other than VISIBLE, including INVISIBLE, as hidden.
            // Showing the text switches the label to the see-less string, and hiding it restores
            // the theme's see-more label.
            textView.setOnClickListener {
                val visibility = binding.textConsentableDetailAdditionnalText.visibility
                val isNotDisplayed = visibility != View.VISIBLE
                if (isNotDisplayed) {
                    binding.textConsentableDetailAdditionnalText.visibility = View.VISIBLE
                    textView.text = textView.context.getString(R.string.appconsent_see_less_button)
                } else {
                    binding.textConsentableDetailAdditionnalText.visibility = View.GONE
                    textView.text = theme.buttonSeeMoreLegalText
                }
            }
        }
    }

    inner class VendorHeaderAdapter(private val listener: SwitchViewListener) : RecyclerView.Adapter<VendorHeaderViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            return R.layout.appconsent_v3_item_consentable_detail_vendor_header
        }

        override fun getItemCount(): Int {
            // The row exists only when at least one non-legitimate-interest vendor remains after
            // the split.
            return if (vendors.isNotEmpty()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorHeaderViewHolder {
            val binder = AppconsentV3ItemConsentableDetailVendorHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VendorHeaderViewHolder(binder)
        }

        override fun onBindViewHolder(holder: VendorHeaderViewHolder, position: Int) {
            holder.bind(listener)
        }
    }

    inner class VendorHeaderViewHolder(private val binding: AppconsentV3ItemConsentableDetailVendorHeaderBinding) : ViewHolder(binding.root) {
        fun bind(listener: SwitchViewListener) {
            binding.apply {
                // status is read through the getter on every bind, so rebinding after the switch
                // changes shows the consentable's current value.
                switchVendorHeader.setStatus(status, false)
                switchVendorHeader.setSwitchListener(listener)
                // Special purposes and features get no switch and the mandatory label. Every other
                // type shows the switch with the notice label.
                when (type) {
                    ConsentableType.SPECIAL_PURPOSE, ConsentableType.FEATURE -> {
                        switchVendorHeader.visibility = View.GONE
                        textVendorHeader.text = theme.mandatorySectionVendors
                    }
                    else -> {
                        switchVendorHeader.visibility = View.VISIBLE
                        textVendorHeader.text = theme.noticeConsentableDetailLabel1
                    }
                }
                textVendorHeader.setTextColor(theme.textColor)
            }
        }
    }

    inner class VendorLITHeaderAdapter(private val listener: RejectButtonView.RejectButtonListener) : RecyclerView.Adapter<VendorLITHeaderViewHolder>() {

        /**
         * Starts from the construction-time snapshot and is then changed only by submitStatus.
         */
        private var litStatus = legIntStatus

        override fun getItemViewType(position: Int): Int {
            return R.layout.appconsent_v3_item_consentable_detail_vendor_lit_header
        }

        override fun getItemCount(): Int {
            // Zero rows for special purposes and features whatever the vendors are. Otherwise
            // there is one row only if a legitimate-interest vendor exists.
            return when (type) {
                ConsentableType.SPECIAL_PURPOSE, ConsentableType.FEATURE -> 0
                else -> if (legVendors.isNotEmpty()) 1 else 0
            }
        }

        /**
         * This only stores the value and does not notify the adapter. The row shows the new status
         * the next time it is bound, so the caller must trigger a rebind.
         */
        fun submitStatus(newStatus: ConsentStatus) {
            litStatus = newStatus
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorLITHeaderViewHolder {
            val binder = AppconsentV3ItemConsentableDetailVendorLitHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VendorLITHeaderViewHolder(binder)
        }

        override fun onBindViewHolder(holder: VendorLITHeaderViewHolder, position: Int) {
            holder.bind(listener, litStatus)
        }
    }

    inner class VendorLITHeaderViewHolder(private val binding: AppconsentV3ItemConsentableDetailVendorLitHeaderBinding) : ViewHolder(binding.root) {
        fun bind(listener: RejectButtonView.RejectButtonListener, litStatus: ConsentStatus) {
            // Tapping the header text opens an explanatory dialog whose single button just
            // dismisses it.
            binding.textVendorLitHeader.setOnClickListener {
                val builder = AlertDialog.Builder(it.context)
                        .setMessage(R.string.appconsent_consentable_details_dialog_message)
                        .setPositiveButton(R.string.appconsent_consentable_details_dialog_close_button) { dialog, _ ->
                            dialog.dismiss()
                        }
                builder.create()
                        .show()
            }
            binding.textVendorLitHeader.setTextColor(theme.textColor)
            binding.textVendorLitHeader.text = theme.vendorLegInt
            binding.rejectButton.apply {
                // The button shows the rejected state only for DISALLOWED. Any other status passes
                // false.
                reject(litStatus == ConsentStatus.DISALLOWED)
                setRejectButtonListener(listener)
            }
        }
    }
}
