/*
 * Handles successful core setup. It logs entry, runs onReady, then calls common.syncData and logs
 * exit, so onReady always runs before syncing starts.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.util.Log

internal class SetupSuccess(private val onReady: () -> Unit, private val common: AppConsentCommon) : () -> Unit {
    override fun invoke() {
        Log.d(AppConsentCommon.tag, ">> ${AppConsentCommon.tag} initCore :: success")
        onReady()
        common.syncData()
        Log.d(AppConsentCommon.tag, "<< ${AppConsentCommon.tag} initCore :: success")
    }
}
