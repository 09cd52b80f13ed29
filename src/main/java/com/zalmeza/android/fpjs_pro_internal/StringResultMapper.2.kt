package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.EncodedStrings.StringResultKey
import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific as ErrorKind

internal object StringResultMapper {
    /**
     * Decoded once, then shared by the success and error signals.
     */
    private val resultKey: String = StringResultKey.decodeString()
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
                        ErrorKind.NetworkError
                    else ErrorKind.GenericError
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
