/*
 * Error kinds for signals, each carrying a fixed integer code: negative for the specific failures
 * and zero for no error.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Sealed, so a when over ErrorKind must cover Specific and NoError, and each kind's code is its
 * integer form.
 */
sealed class ErrorKind(val code: Int) {
    sealed class Specific(code: Int) : ErrorKind(code = code) {
        /**
         * Specific codes run from -1 down to -19 with no gaps or repeats, so each code maps back
         * to exactly one kind.
         */
        data object GenericError : Specific(code = -1)

        data object NetworkError : Specific(code = -2)

        data object UnknownError : Specific(code = -3)

        data object OtherError : Specific(code = -4)

        // The kinds the signal mappers name besides the four above.
        data object IntegrityError : Specific(code = -5)
        data object CodeError : Specific(code = -6)
        data object StatusError : Specific(code = -7)
        data object NotAvailable : Specific(code = -8)
        data object PermissionDenied : Specific(code = -9)
        data object Unavailable : Specific(code = -10)
        data object LocationServicesUnavailableError : Specific(code = -11)
        data object NoLocationError : Specific(code = -12)
        data object NoProvidersError : Specific(code = -13)
        data object CollectionFailed : Specific(code = -14)
        data object UptimeHolderReason : Specific(code = -15)
        data object NativeBridgeError : Specific(code = -16)
        data object ByteArrayError : Specific(code = -17)
        data object ParseError : Specific(code = -18)
        data object TimeoutError : Specific(code = -19)
    }

    /**
     * The only kind with code zero and the only one outside Specific.
     */
    data object NoError: ErrorKind(code = 0)
}
