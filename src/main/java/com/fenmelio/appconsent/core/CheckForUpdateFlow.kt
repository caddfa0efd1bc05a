/*
 * Starts an update check with the repository using the common app key.
 */
package com.fenmelio.appconsent.core

internal class CheckForUpdateFlow(
  private val common: AppConsentCommon
) {

  suspend operator fun invoke(it: Boolean) =
    common.mConsentRepository.checkForUpdate(common.appKey)
}
