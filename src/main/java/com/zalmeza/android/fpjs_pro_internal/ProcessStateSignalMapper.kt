/*
 * Maps the outcome of reading the process state into an integer Signal: success carries the code
 * computed by ProcessStateCode, and any error becomes a generic Failure with no value.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ProcessStateSignalMapper {

    private val tag = EncodedStrings.ProcessStateSignal.decodeString()

    @JvmStatic
    fun toObjectIntResult(component: Outcome<ProcessState, Throwable>): Signal<Int> = when (component) {
        is SuccessResult -> {
            Signal.Success(
                tag,
                ProcessStateCode.computeStateCode(component.value)
            )
        }
        is ErrorResult -> Signal.Failure(
            tag,
            null,
            kind = ErrorKind.Specific.GenericError
        )
    }

}
