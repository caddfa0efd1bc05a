package com.fenmelio.appconsent.core

/**
 * Default implementation of the one to perform when the core is initialized
 */
internal object InitCoreNoOp: () -> Unit {
    /**
     * Completion is ignored so the callback never needs to be nullable.
     */
    override fun invoke() = Unit
}
