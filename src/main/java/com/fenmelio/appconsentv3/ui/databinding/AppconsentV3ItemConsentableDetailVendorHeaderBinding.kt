/*
 * Gives the vendor header row's switch and label, found once when the binding is built from its
 * layout.
 */
package com.fenmelio.appconsentv3.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.view.SwitchView

/** View binding of appconsent_v3_item_consentable_detail_vendor_header, written by hand. */
class AppconsentV3ItemConsentableDetailVendorHeaderBinding private constructor(val root: View) {
    val switchVendorHeader: SwitchView = root.findViewById(R.id.switch_vendor_header)
    val textVendorHeader: TextView = root.findViewById(R.id.text_vendor_header)

    companion object {
        // This has the same contract as LayoutInflater.inflate; a RecyclerView row is normally
        // inflated with attachToParent false, since the RecyclerView attaches it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = AppconsentV3ItemConsentableDetailVendorHeaderBinding(
            inflater.inflate(R.layout.appconsent_v3_item_consentable_detail_vendor_header, parent, attachToParent)
        )
    }
}
