package com.fenmelio.appconsent.core.model

/** Colours a configuration gives the consent screens; null keeps the theme's own. */
data class RemoteTheme(
    val actionBarColor: Int? = null,
    val buttonBackgroundColor: Int? = null,
    val textColor: Int? = null
)
