/*
 * Maps a string to a signal under one fixed key: only non-empty input succeeds, and null or ""
 * fail with GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object NonEmptyStringMapper {
    private val value = Keys.NonEmptyStringKey.key()

    fun map(input: String?): Signal<String?> {
        return if (!input.isNullOrEmpty()) {
            Signal.Success(value, input)
        } else {
            Signal.Failure(value, null, GenericError)
        }
    }
}
