/*
 * Turns a string Outcome into a named Signal: success carries the value, failure carries null plus
 * an error kind. Both branches use the same name, decoded once when the object initializes.
 */
package com.zalmeza.android.fpjs_pro_internal

object ResultMapper {
    private val encodedPrefix: String = EncodedStrings.TrailingCarry.decodeString()

    @JvmStatic
    fun toResult(result: Outcome<String, Throwable>): Signal<String> {
        return when (result) {
            is SuccessResult -> {
                Signal.Success(
                    name = encodedPrefix,
                    value = result.value,
                )
            }
            is ErrorResult -> {
                val error = result.value
                Signal.Failure(
                    name = encodedPrefix, value = null, kind = when {
                        // An IntegrityException, like the one StringCollector throws when the
                        // native library is missing, becomes NetworkError.
                        error is IntegrityException || error.cause is IntegrityException -> ErrorKind.Specific.NetworkError
                        else -> ErrorKind.Specific.GenericError
                    },
                )
            }
        }
    }
}
