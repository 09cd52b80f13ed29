/*
 * Wraps an optional String in a Signal under one decoded key. Only a non-null, non-empty value
 * counts as success.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.CursorValueHolder
import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific as ErrorKind

internal object StringGuard {
    private val resultKey: String = CursorValueHolder.decodeString()
    @JvmStatic
    fun fromString(value: String?): Signal<String> {
        return if (value != null && value.isNotEmpty()) {
            Signal.Success(resultKey, value)
        } else {
            // Null and zero-length input both end here as a generic error, so the caller cannot
            // tell them apart.
            Signal.Error(resultKey, null, ErrorKind.GenericError)
        }
    }

}
