/*
 * Wraps a string as a success signal under one fixed key, or as a generic-error failure when it is
 * null or empty.
 */
package com.zalmeza.android.fpjs_pro_internal

object SignalFactory {
    private val key = SignalKey.Velvet.key

    @JvmStatic
    fun String?.toSignal(): Signal<String> = if (!isNullOrEmpty()) {
        Signal.Success(name = key, value = this)
    } else {
        Signal.Failure(key, null, ErrorKind.Specific.GenericError)
    }
}
