/*
 * Turns a Boolean outcome into a Signal under one fixed tag: success keeps its value, and any
 * error becomes a generic failure that drops the throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BoolSignalMapper
{
    @JvmStatic
    fun toSignal(outcome: Outcome<Boolean, Throwable>): Signal<Boolean>
    {
        return when (outcome)
        {
            is SuccessResult -> Signal.Value(tag = tag, value = outcome.value)
            is ErrorResult ->
            {
                Signal.Failure(name = tag, null, kind = ErrorKind.Specific.GenericError)
            }
        }
    }

    private val tag: String = EncodedStrings.Cursor.decodeString()
}
