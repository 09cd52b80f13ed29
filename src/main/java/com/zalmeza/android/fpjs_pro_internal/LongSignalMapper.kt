/*
 * Turns a nullable Long into a string signal, so 42L becomes "42" and null becomes a generic
 * error.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LongSignalMapper {
    private val signalName = EncodedStrings.Lantern.decodeString()

    fun toSignal(value: Long?): Signal<String> {
        if (value == null) return Signal.Error<String>(signalName, errorType = ErrorKind.Specific.GenericError)

        return Signal.Value<String>(signalName, value.toString())
    }
}
