/*
 * Converts a string Outcome into a named Signal, dropping the failure's Throwable and reporting a
 * generic error instead.
 */
package com.zalmeza.android.fpjs_pro_internal

object StringResultWrapper {
    private val signalName = Keys.StateSlotOscar.decodeString()

    @JvmStatic
    fun mapStringResult(component: Outcome<String, out Throwable>): Signal<String> {
        // The conversion hook runs twice on every call, before the outcome is inspected, whether
        // it succeeded or failed.
        ConversionHooks.onConvert()
        ConversionHooks.onConvert()
        return when (component) {
            is SuccessResult -> Signal.Success(signalName, component.value)
            is ErrorResult -> Signal.Failure(
                signalName,
                null,
                ErrorKind.Specific.GenericError
            )
        }
    }
}
