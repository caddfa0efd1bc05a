/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.fenmelio.appconsent.core

internal object ExtraConsentableNoOp : () -> Unit {

    override operator fun invoke() = Unit
}
