/*
 * Outcome of an operation: Success carrying data, or Error carrying the throwable.
 */
package com.fenmelio.appconsentv3.ui.model

sealed class Response<out T> {
    data class Success<T>(val data: T) : Response<T>()
    data class Error(val throwable: Throwable) : Response<Nothing>()
}
