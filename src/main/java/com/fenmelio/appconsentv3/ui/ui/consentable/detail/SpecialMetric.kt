package com.fenmelio.appconsentv3.ui.ui.consentable.detail

import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType

data class SpecialMetricParam(val id: Int, val type: ConsentableType, val status: ConsentStatus)

/** Reports a switch on the detail screen, as an event named by the consentable's type. */
fun sendSpecialMetricByType(param: SpecialMetricParam, viewModel: ConsentableDetailViewModel) {
    val event = when (param.type) {
        ConsentableType.SPECIAL_FEATURE -> "switchSpecialFeature"
        ConsentableType.EXTRA_PURPOSE -> "switchExtraPurpose"
        else -> "switchPurpose"
    }
    viewModel.sendSpecialMetric(param, event)
}
