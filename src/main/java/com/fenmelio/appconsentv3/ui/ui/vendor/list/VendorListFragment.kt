/*
 * Shows, as a dialog, a consentable's vendors: either the legitimate-interest ones or the rest,
 * sorted by name without regard to case. The consentable is found in the core's cache by the id
 * stored in the arguments. A vendor's policy link opens through an ACTION_VIEW intent.
 */
package com.fenmelio.appconsentv3.ui.ui.vendor.list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.ui.consentable.detail.VendorAdapter

/** Every vendor of a consentable, those under legitimate interest or the others. */
class VendorListFragment : DialogFragment(), VendorAdapter.VendorListener {

    companion object {
        private const val ARG_ID = "consentable_id"
        private const val ARG_LEG = "is_leg"

        /**
         * The id and the flag go into the arguments, so a recreated fragment reads them back in
         * onCreateView.
         */
        fun newInstance(consentableId: Int, isLeg: Boolean) = VendorListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_ID, consentableId)
                putBoolean(ARG_LEG, isLeg)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.appconsent_v3_fragment_vendor_list, container, false)
        val id = requireArguments().getInt(ARG_ID)
        val isLeg = requireArguments().getBoolean(ARG_LEG)
        // first throws NoSuchElementException when no cached consentable has this id.
        val consentable = UIInjector.provideAppConsentCore().consentablesInCache.first { it.id == id }
        // The consentable's type is passed only for the legitimate-interest list; the other list
        // passes null.
        val adapter = VendorAdapter(this, if (isLeg) consentable.type else null, Int.MAX_VALUE)
        // Lowercasing puts "apple" before "Banana", where a plain sort would put every uppercase
        // name first.
        adapter.submitList(consentable.vendors.filter { it.isLegVendor == isLeg }.sortedBy { it.name.lowercase() })
        view.findViewById<RecyclerView>(R.id.recycler_vendors).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        return view
    }

    override fun onClickSeeAll(isLeg: Boolean) = Unit

    override fun onClickPolicy(url: String) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
