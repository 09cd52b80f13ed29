package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object StringResultMapper {
    private val rawResult = Keys.FontMetricsHolder.key()

    /**
     * A success that carries null stays a Success with null. Only ErrorResult becomes a
     * GenericError failure.
     */
    fun toStringResult(result: Outcome<String?, Throwable?>): Signal<String?> {
        return when (result) {
            is SuccessResult -> Signal.Success(rawResult, result.value)
            is ErrorResult -> Signal.Failure(rawResult, null, GenericError)
        }
    }
}
