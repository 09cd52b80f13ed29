package com.zalmeza.android.fpjs_pro_internal

/**
 * Maps a request result to a [Signal]
 */
internal object ResponseMapper {

    private val signalTitle = EncodedStrings.MapperSignalName.value()

    @JvmStatic
    fun SealedResult<Map<String, Array<Long>>, Throwable>.toResult(): Signal<Map<String, Array<Long>>> =
        handleResult(
            onSuccess = {
                Signal.Success(
                    name = signalTitle,
                    data = it
                )
            },
            onError = {
                Signal.Failure(
                    name = signalTitle,
                    null,
                    errorClassifier = if (it is IntegrityException || it.cause is IntegrityException) {
                        ErrorKind.Specific.IntegrityError
                    } else ErrorKind.Specific.GenericError
                )
            }
        )
}
