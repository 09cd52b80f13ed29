package com.zalmeza.android.fpjs_pro_internal

internal object LongValueSignalMapper {
    private val tag = EncodedStrings.LongValueSignal.decodeString()

    @JvmStatic
    fun toStringResult(p0: Long?): Signal<String> {
        return when (p0) {
            // Null is the only failure path here, and it is reported as the generic reason with no
            // value.
            null -> {
                Signal.Failure(
                    tag,
                    null,
                    kind = ErrorKind.Specific.GenericError
                )
            }

            else -> {
                // The value is sent in decimal string form, such as 42L becoming "42".
                Signal.Success(
                    tag,
                    p0.toString()
                )
            }
        }
    }
}
