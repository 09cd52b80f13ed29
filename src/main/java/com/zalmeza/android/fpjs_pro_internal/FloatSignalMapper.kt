/*
 * Float counterpart of the Boolean mapper: success becomes a tagged value signal, and every error
 * becomes a generic failure signal without the throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object FloatSignalMapper
{
    @JvmStatic
    fun toSignal(outcome: Outcome<Float, Throwable>): Signal<Float>
    {
        return when (outcome)
        {
            is SuccessResult -> Signal.Value(tag = tag, value = outcome.value)
            is ErrorResult -> Signal.Failure(name = tag, null, kind = ErrorKind.Specific.GenericError)
        }
    }

    private val tag: String = EncodedStrings.SeedSource.decodeString()
}
