package com.zalmeza.android.fpjs_pro_internal

object IntListResultMapper {
    private val listPrefix: String = EncodedStrings.StateSlotDeltaPrime.decodeString()

    @JvmStatic
    fun toIntListResult(result: Outcome<List<Int>, Throwable>): Signal<List<Int>> {
        return when (result) {
            is SuccessResult -> {
                Signal.Success(
                    name = listPrefix,
                    value = result.value,
                )
            }
            is ErrorResult -> {
                val error = result.value
                Signal.Failure(
                    name = listPrefix, value = null, kind = when {
                        // Checked in order and the first match wins: an IntegrityException, on the
                        // throwable or as its cause, reports NetworkError. Only the
                        // throwable and its direct cause are looked at; anything nested deeper
                        // becomes GenericError.
                        error is IntegrityException || error.cause is IntegrityException -> ErrorKind.Specific.NetworkError
                        error is NativeBridgeException || error.cause is NativeBridgeException -> ErrorKind.Specific.NativeBridgeError
                        error is ByteArrayAllocationException || error.cause is ByteArrayAllocationException -> ErrorKind.Specific.ByteArrayError
                        else -> ErrorKind.Specific.GenericError
                    },
                )
            }
        }
    }
}
