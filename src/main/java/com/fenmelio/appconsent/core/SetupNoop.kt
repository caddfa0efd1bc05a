/*
 * A callback object that does nothing, for wherever a () -> Unit setup callback is expected.
 */
package com.fenmelio.appconsent.core

object SetupNoop: () -> Unit {
    override fun invoke() {
    }
}
