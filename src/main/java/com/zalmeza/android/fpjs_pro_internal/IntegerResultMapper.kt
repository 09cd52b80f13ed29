/*
 * Turns an Outcome of Int into a Signal under a fixed key; any failure becomes GenericError and
 * its exception is dropped.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultMapper {

    private val key = EncodedStrings.StateSlotLima.value()
    fun unwrapInt(value: Outcome<Int, Throwable>): Signal<Int> {
        return when (value) {
            is SuccessResult -> Signal.Resolved(key, value.value)
            is ErrorResult -> Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        }
    }
}
