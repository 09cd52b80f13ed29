/*
 * Wraps a nullable Boolean as a Signal under one fixed key: a value resolves, and null becomes
 * GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultFactory2 {

    private val key = EncodedStrings.Deferred.value()

    fun wrapBoolean(result: Boolean?): Signal<Boolean> {
        return if (result != null) {
            Signal.Resolved(key, result)
        } else {
            Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        }
    }
}
