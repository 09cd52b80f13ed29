package com.zalmeza.android.fpjs_pro_internal

/**
 * Specific errors use negative codes; only NoError uses 0.
 */
sealed class ErrorKind(val code: Int) {
    sealed class Specific(code: Int) : ErrorKind(code = code) {
        data object GenericError : Specific(code = -1)

        data object NetworkError : Specific(code = -2)

        data object UnknownError : Specific(code = -3)

        data object OtherError : Specific(code = -4)
    }

    data object NoError: ErrorKind(code = 0)
}
