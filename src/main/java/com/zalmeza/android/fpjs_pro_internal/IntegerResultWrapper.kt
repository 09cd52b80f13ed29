/*
 * Turns an integer Outcome into a named Signal, discarding any carried Throwable in favour of a
 * generic failure.
 */
package com.zalmeza.android.fpjs_pro_internal

object IntegerResultWrapper {
    private val label = Keys.LindenState.decodeString()

    @JvmStatic
    fun mapIntResult(component: Outcome<Int, out Throwable>): Signal<Int> {
        return when (component) {
            is SuccessResult -> Signal.Success(label, component.value)
            is ErrorResult -> {
                val signal: Signal<Int> = Signal.Failure(
                    label,
                    null,
                    ErrorKind.Specific.GenericError
                )
                // On failure the hook runs twice before the signal is returned, and the success
                // path never calls it.
                SignalHooks.onFailure()
                SignalHooks.onFailure()
                signal
            }
        }
    }
}
