/*
 * Follows the same null-to-Failure, value-to-text rule as LongValueSignalMapper under a different
 * tag; the error kind is always generic because a null carries no cause to inspect.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Maps a nullable [Long] to [Signal<String>]
 */
internal object MantleSignalMapper {
    private val tag = EncodedStrings.Mantle.decodeString()

    @JvmStatic
    fun toStringResult(value: Long?): Signal<String> {
        return when (value) {
            null -> Signal.Failure(
                tag,
                null,
                kind = ErrorKind.Specific.GenericError
            )

            else -> Signal.Success(
                tag,
                value.toString()
            )
        }
    }
}
