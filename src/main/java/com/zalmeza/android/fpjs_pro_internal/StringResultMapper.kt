package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.StringResultKey
import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object StringResultMapper {
    private val rawResult = Keys.FontMetricsHolder.key()

    /**
     * Decoded once, then shared by the success and error signals of [fromResult].
     */
    private val resultKey: String = StringResultKey.decodeString()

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

    @JvmStatic
    fun fromResult(result: Outcome<String, Throwable>): Signal<String> {
        return when (result) {
            is ErrorResult -> {
                // Only the error itself and its direct cause are checked; an exception nested two
                // levels deep falls to GenericError.
                val error = result.value
                // The error kind depends on whether the failure, directly or as its cause, is a TelephonyUnavailableException
                Signal.Error(
                    resultKey,
                    null,
                    if (error is TelephonyUnavailableException || error.cause is TelephonyUnavailableException)
                        ErrorKind.Specific.NetworkError
                    else GenericError
                )
            }

            is SuccessResult -> {
                // The string is passed through as is, and unlike StringGuard an empty value still
                // counts as success.
                Signal.Success(resultKey, result.value)
            }
        }
    }
}
