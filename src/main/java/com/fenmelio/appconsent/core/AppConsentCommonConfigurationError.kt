/*
 * Reports the stored throwable to each registered notice listener, wrapped as a ConsentError, when
 * invoked.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.CoroutineScope

internal class AppConsentCommonConfigurationError(
  private val common: AppConsentCommon,
  private val error: Throwable
) {
  suspend operator fun invoke(coroutineScope: CoroutineScope) {
    common.mNoticeListeners.forEach { it.onError(AppConsentError.ConsentError(error)) }
  }
}
