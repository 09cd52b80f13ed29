/*
 * Wraps a nullable Long as a string Signal under one tag; null yields a generic Failure with no
 * value.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LongValueSignalMapper {
    private val tag = EncodedStrings.LongValueSignal.decodeString()

    @JvmStatic
    fun toStringResult(value: Long?): Signal<String> {
        return when (value) {
            null -> {
                Signal.Failure(
                    tag,
                    null,
                    kind = ErrorKind.Specific.GenericError
                )
            }

            else -> {
                // Any non-null value succeeds, zero included, and becomes its decimal text: -5
                // becomes "-5".
                Signal.Success(
                    tag,
                    value.toString()
                )
            }
        }
    }
}
