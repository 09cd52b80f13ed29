/*
 * Applies the same mapping as IntegerResultMapper under its own key: success resolves with the
 * Int, and any error becomes an unresolved GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntegerResultUnwrapper {

    private val key = EncodedStrings.Keys.value()
    fun toIntResult(value: Outcome<Int, Throwable>): Signal<Int> {
        return when (value) {
            is SuccessResult -> Signal.Resolved(key, value.value)
            is ErrorResult -> Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        }
    }
}
