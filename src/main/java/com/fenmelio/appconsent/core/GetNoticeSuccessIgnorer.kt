/*
 * Success callback for notice loading that ignores the received notice.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.Notice

internal object GetNoticeSuccessIgnorer : (Notice) -> Unit {
  override operator fun invoke(it: Notice) {
  }
}
