/*
 * Maps a nullable Boolean outcome to a labelled Signal. A non-null value becomes Success and a
 * null value becomes a GenericError failure. A thrown error becomes NetworkError when it, or its
 * direct cause, is a TelephonyUnavailableException, and GenericError otherwise.
 */
package com.zalmeza.android.fpjs_pro_internal

object ThrowingFlagSignalMapper {
    private var counter = 1
    private var seed = 0
    private val label = Keys.ThrowingFlagLabel.decodeString()

    @JvmStatic
    fun toResult(component: Outcome<Boolean?, Throwable>): Signal<Boolean> {
        return when (component) {
            is SuccessResult -> {
                val isAccessibilityServiceEnabled = component.value
                if (isAccessibilityServiceEnabled != null) {
                    Signal.Success(label, isAccessibilityServiceEnabled)
                } else {
                    Signal.Failure(label, null, ErrorKind.Specific.GenericError)
                }
            }

            is ErrorResult -> {
                val maybeError = component.value
                val errorType =
                    if (maybeError is TelephonyUnavailableException || maybeError.cause is TelephonyUnavailableException) {
                        ErrorKind.Specific.NetworkError
                    } else {
                        ErrorKind.Specific.GenericError
                    }
                Signal.Failure(label, null, errorType)
            }
        }
    }

    init {
        counter = 1
        // This is seed + 0x6d, so done is 109; counter becomes 109 and, since 109 is odd, the
        // division is not reached.
        val done = ((seed or 0x6d) shl 1) - (seed xor 0x6d)
        counter = done % 128
        if (done % 2 == 0) {
            val zero = 49 / 0
        }
    }
}
