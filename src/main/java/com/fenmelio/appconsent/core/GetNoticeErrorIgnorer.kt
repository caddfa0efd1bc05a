/*
 * Error callback for notice loading that discards the throwable.
 */
package com.fenmelio.appconsent.core

internal object GetNoticeErrorIgnorer : (Throwable) -> Unit {
  override operator fun invoke(it: Throwable) {
  }
}
