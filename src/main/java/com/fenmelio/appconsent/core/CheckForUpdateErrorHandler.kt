/*
 * Handles a check-for-update failure by passing the throwable to the error callback, emitting
 * nothing.
 */
package com.fenmelio.appconsent.core

import ac.Api

import kotlinx.coroutines.flow.FlowCollector

internal class CheckForUpdateErrorHandler(
  private val error: (Throwable) -> Unit
) {

  suspend operator fun invoke(emit: FlowCollector<Api.HelloReply>, e: Throwable) {
    error.invoke(e)
  }

}
