package com.zalmeza.android.fpjs_pro_internal

internal object LongResultWrapper {
    private val resultKey: String = EncodedStrings.Lattice.decodeString()

    fun wrap(value: Long?): Signal<String> {
        // Only null fails; any other Long, zero included, becomes its decimal string.
        if (value == null) {
            return Signal.Failure(resultKey, null, ErrorKind.Specific.GenericError)
        }
        return Signal.Success(resultKey, value.toString())
    }
}
