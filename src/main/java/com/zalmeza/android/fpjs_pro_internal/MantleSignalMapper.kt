package com.zalmeza.android.fpjs_pro_internal

/**
 * Maps a nullable [Long] to [Signal<String>]
 */
internal object MantleSignalMapper {
    private val tag = EncodedStrings.Mantle.decodeString()

    @JvmStatic
    fun toStringResult(p0: Long?): Signal<String> {
        return when (p0) {
            // Null is the only failure. Any other value succeeds as its decimal string.
            null -> Signal.Failure(
                tag,
                null,
                kind = ErrorKind.Specific.GenericError
            )

            else -> Signal.Success(
                tag,
                p0.toString()
            )
        }
    }
}
