/*
 * Turns an Int outcome into a signal under one fixed key; any error, even a null throwable,
 * becomes a GenericError failure.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object IntResultMapper {
    private val size = Keys.StateSlotKilo.key()

    fun map(value: Outcome<Int, Throwable?>): Signal<Int> {
        return when (value) {
            is SuccessResult -> Signal.Success(size, value.value)
            is ErrorResult -> Signal.Failure(size, null, GenericError)
        }
    }
}
