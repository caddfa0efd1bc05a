/*
 * Looks up the consentable detail screen's recycler once, at construction, from a freshly inflated
 * layout.
 */
package com.fenmelio.appconsentv3.ui.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsentv3.ui.R

/** View binding of appconsent_v3_activity_consentable_detail, written by hand (no build plugin generates it here). */
class AppconsentV3ActivityConsentableDetailBinding private constructor(val root: View) {
    val recyclerConsentableDetail: RecyclerView = root.findViewById(R.id.recycler_consentable_detail)

    companion object {
        // The layout is inflated with no parent, so the caller must attach root itself, typically
        // with setContentView.
        fun inflate(inflater: LayoutInflater) =
            AppconsentV3ActivityConsentableDetailBinding(inflater.inflate(R.layout.appconsent_v3_activity_consentable_detail, null, false))
    }
}
