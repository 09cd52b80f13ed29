package com.zalmeza.android.fpjs_pro_internal

internal object IntSignalMapper {
    private val tag = EncodedStrings.IntSignal.decodeString()

    /**
     * Only an ErrorType, either thrown directly or as the immediate cause, gets a specific reason.
     * Every other failure is generic.
     */
    @JvmStatic
    fun toIntegerResult(component: Result<Int, Throwable>): Signal<Int> = when (component) {
        is SuccessResult -> Signal.Success(
            tag,
            component.value
        )

        is ErrorResult -> Signal.Failure(
            tag,
            null,
            errorCode = if (component.tag is ErrorType || component.tag.cause is ErrorType) ErrorKind.Specific.NetworkError
            else ErrorKind.Specific.GenericError
        )
    }
}
