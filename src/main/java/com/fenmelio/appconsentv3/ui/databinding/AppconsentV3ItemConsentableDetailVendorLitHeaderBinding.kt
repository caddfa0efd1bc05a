/*
 * Gives the vendor lit header row's label and RejectButtonView, found once when the binding is
 * built.
 */
package com.fenmelio.appconsentv3.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.view.RejectButtonView

/** View binding of appconsent_v3_item_consentable_detail_vendor_lit_header, written by hand. */
class AppconsentV3ItemConsentableDetailVendorLitHeaderBinding private constructor(val root: View) {
    val textVendorLitHeader: TextView = root.findViewById(R.id.text_vendor_lit_header)
    val rejectButton: RejectButtonView = root.findViewById(R.id.reject_button)

    companion object {
        // This takes the same parent and attachToParent arguments as LayoutInflater.inflate, so
        // callers choose whether the row joins parent immediately.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = AppconsentV3ItemConsentableDetailVendorLitHeaderBinding(
            inflater.inflate(R.layout.appconsent_v3_item_consentable_detail_vendor_lit_header, parent, attachToParent)
        )
    }
}
