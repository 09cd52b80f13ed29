/*
 * Wraps a memory-map outcome in a signal under one fixed key: a success passes its map through
 * even when null, and any error becomes a GenericError failure.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object MemoryResultMapper {
    private val rawResult = Keys.StateSlotHotel.key()

    fun toResult(result: Outcome<Map<String, Any?>?, Throwable?>): Signal<Map<String, Any?>?> {
        when (result) {
            is SuccessResult -> {
                return Signal.Success(rawResult, result.value)
            }
            is ErrorResult -> {
                return Signal.Failure(rawResult, null, GenericError)
            }
        }
    }
}
