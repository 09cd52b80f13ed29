/*
 * Reduces a TextWrapper outcome to an integer Signal: success carries the wrapper's own code(),
 * and any throwable, whatever its type, becomes a generic Failure without a value.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object TextWrapperSignalMapper {
    private val tag = EncodedStrings.TextWrapperSignal.decodeString()

    @JvmStatic
    fun toIntegerResult(component: Outcome<TextModels.TextWrapper, Throwable>): Signal<Int> {
        return when (component) {
            is SuccessResult -> {
                Signal.Success(tag, component.value.code())
            }

            is ErrorResult -> {
                Signal.Failure(tag, null, kind = ErrorKind.Specific.GenericError)
            }
        }
    }

}
