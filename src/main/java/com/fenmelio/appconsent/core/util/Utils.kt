package com.fenmelio.appconsent.core.util

import com.fenmelio.appconsent.core.listener.AppConsentUncaughtExceptionListener

object Utils {
    /** The listener hears of an uncaught exception before the handler that was installed before. */
    fun addUncaughtExceptionHandler(listener: AppConsentUncaughtExceptionListener) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            listener.onBeforeUncaughtException(throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
