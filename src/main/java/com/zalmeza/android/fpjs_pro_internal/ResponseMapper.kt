/*
 * Converts an Outcome into a named Signal, keeping the map on success and sorting failures into
 * two error kinds.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Maps a request result to a [Signal]
 */
internal object ResponseMapper {

    private val signalTitle = EncodedStrings.MapperSignalName.value()

    @JvmStatic
    fun Outcome<Map<String, Array<Long>>, Throwable>.toResult(): Signal<Map<String, Array<Long>>> =
        handleResult(
            onSuccess = {
                Signal.Success(
                    name = signalTitle,
                    value = it
                )
            },
            onError = {
                Signal.Failure(
                    name = signalTitle,
                    null,
                    kind = if (it is IntegrityException || it.cause is IntegrityException) {
                        ErrorKind.Specific.IntegrityError
                    } else ErrorKind.Specific.GenericError
                )
            }
        )
}
