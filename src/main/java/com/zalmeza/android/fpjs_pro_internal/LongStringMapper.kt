/*
 * Maps a nullable Long to a signal under a fixed key: null fails with GenericError, and 7L
 * succeeds as "7".
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object LongStringMapper {
    private val id = Keys.Bucket.key()

    fun map(value: Long?): Signal<String?> {
        return when (value == null) {
            true -> Signal.Failure(id, null, GenericError)
            false -> Signal.Success(id, value.toString())
        }
    }
}
