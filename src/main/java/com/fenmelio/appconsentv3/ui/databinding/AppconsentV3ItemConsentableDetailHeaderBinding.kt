/*
 * Gives the detail header row's three text views, found once when the binding is built, so binding
 * code skips repeated lookups.
 */
package com.fenmelio.appconsentv3.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenmelio.appconsentv3.ui.R

/** View binding of appconsent_v3_item_consentable_detail_header, written by hand. */
class AppconsentV3ItemConsentableDetailHeaderBinding private constructor(val root: View) {
    val textConsentableDetailHeader: TextView = root.findViewById(R.id.text_consentable_detail_header)
    val textConsentableDetailAdditionnalText: TextView = root.findViewById(R.id.text_consentable_detail_additionnal_text)
    val textConsentableDetailSeeMore: TextView = root.findViewById(R.id.text_consentable_detail_see_more)

    companion object {
        // This mirrors LayoutInflater.inflate: parent supplies layout params for the root, and
        // attachToParent decides whether the row is added to it now.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = AppconsentV3ItemConsentableDetailHeaderBinding(
            inflater.inflate(R.layout.appconsent_v3_item_consentable_detail_header, parent, attachToParent)
        )
    }
}
