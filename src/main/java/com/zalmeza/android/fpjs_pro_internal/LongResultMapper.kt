/*
 * Maps a nullable Long to a signal under one fixed key: null fails with GenericError, and 42L
 * succeeds as "42".
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object LongResultMapper {
    private val count = Keys.TimeZoneHolder.key()

    fun map(value: Long?): Signal<String?> {
        return when (value == null) {
            true -> Signal.Failure(count, null, GenericError)
            false -> Signal.Success(count, value.toString())
        }
    }
}
