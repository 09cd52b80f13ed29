/*
 * Turns an Outcome holding a nullable Boolean into a Signal under one fixed key. Success with a
 * value, success with null, and failure each map to a signal state.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper {
    private val key = EncodedStrings.StateSlotKiloPrime.value()
    fun mapBoolean(value: Outcome<Boolean?, Throwable>): Signal<Boolean> {
        return when (value) {
            is SuccessResult -> {
                val result = value.value
                if (result != null) {
                    Signal.Resolved(key, result)
                } else {
                    // A successful but null result is treated like a plain failure and is
                    // unresolved with GenericError.
                    Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
                }
            }
            is ErrorResult -> {
                val exception = value.value
                // An IntegrationException, thrown directly or as the cause, gets its own error kind.
                Signal.Unresolved(
                    key,
                    null,
                    if (exception is TelephonyUnavailableException || exception.cause is TelephonyUnavailableException) {
                        // The type is checked on the exception and on its direct cause only, so a
                        // match nested deeper falls to GenericError.
                        ErrorKind.Specific.NetworkError
                    } else {
                        ErrorKind.Specific.GenericError
                    }
                )
            }
        }
    }
}
