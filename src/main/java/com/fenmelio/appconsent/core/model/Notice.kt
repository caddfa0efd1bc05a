package com.fenmelio.appconsent.core.model

import com.fenmelio.appconsent.core.model.reducer.Stack

/** What the notice asks about, as the backend serves it. */
data class Notice(
    val consentables: List<Consentable>,
    val stacks: List<Stack>,
    val vendors: List<Vendor>,
    val subjectToGDPR: Boolean
)
