/*
 * Maps an integer Outcome to a Signal named by a decoded key. Success carries the value, and
 * failures become error signals whose kind depends on the provider's outcome type.
 */
package com.zalmeza.android.fpjs_pro_internal

object IntegerResultMapper2 {
    /**
     * Decoded once when the object is first initialised, then reused as the name of every signal
     * produced.
     */
    private val signalName = Keys.MossState.decodeString()

    @JvmStatic
    fun mapIntOutcome(component: Outcome<Int, out IntSignalProvider.Outcome>): Signal<Int> {
        return when (component) {
            is SuccessResult -> Signal.Success(signalName, component.value)
            is ErrorResult -> {
                // Only KnownFailure maps to NetworkError; any other outcome falls back to
                // GenericError.
                if (component.value is IntSignalProvider.Outcome.KnownFailure) {
                    Signal.Failure(
                        signalName,
                        null,
                        ErrorKind.Specific.NetworkError
                    )
                } else {
                    Signal.Failure(
                        signalName,
                        null,
                        ErrorKind.Specific.GenericError
                    )
                }
            }
        }
    }
}
