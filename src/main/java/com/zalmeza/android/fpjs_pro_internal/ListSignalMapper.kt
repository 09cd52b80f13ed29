package com.zalmeza.android.fpjs_pro_internal

internal object ListSignalMapper {
    private val signalName = EncodedStrings.StateSlotDelta.decodeString()

    /**
     * Both branches report under the same signal name.
     */
    fun toSignal(result: Outcome<List<String>>): Signal<List<String>> {
        return when (result) {
            is SuccessResult -> Signal.Value(signalName, result.value)
            is ErrorResult ->  {
                // Only the throwable and its direct cause are checked, so an IntegrityException
                // nested deeper still yields GenericError.
                val errorType = when {
                    result.throwable is IntegrityException ||
                        result.throwable.cause is IntegrityException -> {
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
