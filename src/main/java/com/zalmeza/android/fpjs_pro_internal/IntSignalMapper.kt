/*
 * Maps an integer outcome to a signal in two forms: toSignal gives Value or Error under one
 * decoded name, and toIntegerResult gives Success or Failure under another. Both pick the error
 * kind by the same test.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntSignalMapper {
    /**
     * Both names are decoded once, when the object is first loaded, and reused for every call.
     */
    private val signalName = EncodedStrings.StateSlotGolfPrime.decodeString()

    private val tag = EncodedStrings.IntSignal.decodeString()

    fun toSignal(result: Outcome<Int, Throwable>): Signal<Int> {
        return when (result) {
            is SuccessResult -> Signal.Value(signalName, result.value)
            is ErrorResult ->  {
                val errorType = when {
                    // Only one level of cause is checked, so an exception wrapping another that
                    // wraps TelephonyUnavailableException still ends as GenericError.
                    result.value is TelephonyUnavailableException ||
                        result.value.cause is TelephonyUnavailableException -> {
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

    /**
     * Only a TelephonyUnavailableException, either thrown directly or as the immediate cause, gets
     * a specific reason. Every other failure is generic.
     */
    @JvmStatic
    fun toIntegerResult(component: Outcome<Int, Throwable>): Signal<Int> = when (component) {
        is SuccessResult -> Signal.Success(
            tag,
            component.value
        )

        is ErrorResult -> Signal.Failure(
            tag,
            null,
            kind = if (component.value is TelephonyUnavailableException || component.value.cause is TelephonyUnavailableException) ErrorKind.Specific.NetworkError
            else ErrorKind.Specific.GenericError
        )
    }
}
