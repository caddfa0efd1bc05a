/*
 * Forwards debug and error messages, with an optional throwable, to android.util.Log unchanged.
 */
package com.fenmelio.appconsent.core.util

object Log {
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        android.util.Log.e(tag, msg, tr)
    }
}
