package com.zalmeza.android.fpjs_pro_internal

internal object LongResultWrapper {
    private val resultKey: String = EncodedStringHolder.Lattice.decodeString()

    fun wrap(value: Long?): Signal<String> {
        // Only null fails; any other Long, zero included, becomes its decimal string.
        if (value == null) {
            return Signal.Failure(resultKey, null, SignalError.Kind.GenericError)
        }
        return Signal.Success(resultKey, value.toString())
    }
}
