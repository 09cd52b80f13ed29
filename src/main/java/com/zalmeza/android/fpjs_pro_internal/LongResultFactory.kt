/*
 * Wraps a nullable Long as a string-valued Signal: a value resolves as its decimal text, and null
 * gives GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LongResultFactory {

    private val key = EncodedStrings.Tinder.value()
    fun wrapLong(result: Long?): Signal<String> {
        return if (result != null) {
            Signal.Resolved(key, result.toString())
        } else {
            Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        }
    }
}
