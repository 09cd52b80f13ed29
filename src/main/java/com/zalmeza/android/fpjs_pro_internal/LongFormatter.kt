/*
 * Wraps an optional Long in a Signal under one tag that is decoded once. A present value becomes
 * its decimal string, so 42 gives "42". A null becomes a generic error.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.Spindle
import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific as ErrorKind

internal object LongFormatter {
    private val tag: String = Spindle.decodeString()
    @JvmStatic
    fun fromLong(value: Long?): Signal<String> {
        return if (value != null) {
            Signal.Success(tag, value.toString())
        } else {
            Signal.Error(
                tag,
                null,
                ErrorKind.GenericError
            )
        }
    }
}
