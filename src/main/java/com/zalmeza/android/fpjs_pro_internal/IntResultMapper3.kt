/*
 * Maps an integer outcome to a tagged signal: a success passes its value through, and any failure
 * becomes a generic error without payload.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper3 {
    private val TAG = EncodedStrings.StateSlotVictor.decodeString()

    @JvmStatic
    fun map(result: Outcome<Int, Throwable>): Signal<Int?> {
        return when (result) {
            is SuccessResult -> Signal.Success(TAG, result.value)
            is ErrorResult -> {
                Signal.Error(
                    TAG,
                    null,
                    ErrorKind.Specific.GenericError
                )
            }
        }
    }
}
