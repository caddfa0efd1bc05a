/*
 * Logs a core init failure under the shared tag, with a fallback message when the throwable has
 * none.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.util.Log

object SetupError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Log.e(AppConsentCommon.tag, it.message ?: "Error during init Core", it)
    }
}
