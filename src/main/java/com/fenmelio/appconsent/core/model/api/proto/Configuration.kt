package com.fenmelio.appconsent.core.model.api.proto

/** The consent screens' configuration: colours as "#RRGGBB" text. */
data class Configuration(
    val actionBarColor: String? = null,
    val buttonBackgroundColor: String? = null,
    val textColor: String? = null
)
