package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme

/**
 * Default implementation of the On Remote Theme with no actions
 */
internal object IgnoreRemoteTheme: (RemoteTheme) -> Unit {
    /**
     * Drops the theme so a callback never needs to be nullable.
     */
    override fun invoke(theme: RemoteTheme) = Unit
}
