/*
 * Maps an integer outcome to a named signal: the value on success, a generic error on any failure.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ClickCountSignalMapper {

    private val signalName = EncodedStrings.StateSlotSierra.decodeString()

    /**
     * Runs once, on first use of the object, calling ENTRIES.nextSeed twice before any mapping.
     */
    init {
        ENTRIES.nextSeed()
        ENTRIES.nextSeed()
    }

    fun toSignal(result: Outcome<Int, Throwable>): Signal<Int> {
        return when (result) {
            is SuccessResult -> Signal.Value(signalName, result.value)
            is ErrorResult -> Signal.Error(signalName, errorType = ErrorKind.Specific.GenericError)
        }
    }
}
