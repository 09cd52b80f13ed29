/*
 * Turns the outcome of collecting a KeyValueMap into an integer Signal: success carries
 * KeyValueMapEncoder's encoding of the map, and any error, whatever its type, becomes a Failure
 * with no value and the generic kind.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object KeyValueMapSignalMapper {
    private val tag = EncodedStrings.KeyValueMapSignal.decodeString()

    @JvmStatic
    fun toIntegerResult(component: Outcome<KeyValueMap, Throwable>): Signal<Int> {
        return when (component) {
            is SuccessResult -> {
                Signal.Success(
                    tag,
                    KeyValueMapEncoder.encode(component.value)
                )
            }

            is ErrorResult -> {
                Signal.Failure(
                    tag,
                    null,
                    kind = ErrorKind.Specific.GenericError
                )
            }
        }
    }
}
