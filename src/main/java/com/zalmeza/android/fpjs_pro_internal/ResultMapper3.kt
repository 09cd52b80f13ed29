/*
 * Turns a boolean Outcome into a Signal under one fixed tag and sorts errors into network or
 * generic kinds.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultMapper3 {
    /**
     * Set once when the object is first used, so every success and failure shares this tag.
     */
    private val tag = Keys.Names.rollingSeed()

    fun map(component: Outcome<Boolean, Throwable>): Signal<Boolean> {
        return when (component) {
            is SuccessResult -> Signal.Success(
                tag,
                component.value,
            )
            is ErrorResult -> Signal.Failure(
                tag,
                null,
                kind = if (component.value is TelephonyUnavailableException ||
                    component.value.cause is TelephonyUnavailableException
                ) {
                    // Checks the exception and its direct cause only; a deeper telephony failure
                    // falls through to GenericError.
                    ErrorKind.Specific.NetworkError
                } else {
                    ErrorKind.Specific.GenericError
                },
            )
        }
    }
}
