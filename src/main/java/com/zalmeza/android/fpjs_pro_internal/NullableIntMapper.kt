/*
 * Maps a nullable Int to a signal under one fixed key: null fails with GenericError, and any
 * value, including 0, succeeds.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object NullableIntMapper {
    private val rawValue = Keys.NullableIntKey.key()

    fun map(value: Int?): Signal<Int?> {
        return when (value == null) {
            true -> Signal.Failure(rawValue, null, GenericError)
            false -> Signal.Success(rawValue, value)
        }
    }
}
