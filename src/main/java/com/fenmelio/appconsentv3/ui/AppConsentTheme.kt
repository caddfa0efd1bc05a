/*
 * Holds resolved colour ints and strings for the screens; the private constructor leaves
 * Builder.build as the only way to make one.
 */
package com.fenmelio.appconsentv3.ui

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours and texts of the consent screens; the Builder starts from the library's resources. */
class AppConsentTheme private constructor(
    val actionBarColor: Int,
    val actionBarTextColor: Int,
    val buttonBackgroundColor: Int,
    val textColor: Int,
    val buttonSeeMoreLegalText: String,
    val mandatorySectionVendors: String,
    val noticeConsentableDetailLabel1: String,
    val vendorLegInt: String
) {
    class Builder(private val context: Context) {
        /**
         * The arguments are positional and follow the constructor: white action bar, very dark
         * grey action bar text, blue buttons, very dark grey text, then the four strings in
         * declared order. Each call resolves them again for the context's current configuration.
         */
        fun build() = AppConsentTheme(
            ContextCompat.getColor(context, R.color.appconsent_v3_white),
            ContextCompat.getColor(context, R.color.appconsent_v3_very_dark_grey),
            ContextCompat.getColor(context, R.color.appconsent_v3_blue),
            ContextCompat.getColor(context, R.color.appconsent_v3_very_dark_grey),
            context.getString(R.string.appconsent_see_more_button),
            context.getString(R.string.appconsent_mandatory_feature_header),
            context.getString(R.string.appconsent_consentable_details_label_1),
            context.getString(R.string.appconsent_vendor_list_legitimate)
        )
    }
}
