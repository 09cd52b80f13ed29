package com.zalmeza.android.fpjs_pro_internal

internal object IntSignalMapper {
    private val signalName = EncodedStrings.StateSlotGolfPrime.decodeString()

    /**
     * Both branches report under the same signal name.
     */
    fun toSignal(result: Outcome<Int>): Signal<Int> {
        return when (result) {
            is SuccessResult -> Signal.Value(signalName, result.value)
            is ErrorResult ->  {
                // Only the throwable and its direct cause are checked, so a
                // TelephonyUnavailableException nested deeper still yields GenericError.
                val errorType = when {
                    result.throwable is TelephonyUnavailableException ||
                        result.throwable.cause is TelephonyUnavailableException -> {
                        ErrorKind.Specific.NetworkError
                    }

                    else -> {
                        ErrorKind.Specific.GenericError
                    }
                }

                Signal.Error(signalName, errorType = errorType)
            }
        }
    }
}
