/*
 * Turns an Int Outcome into a Signal under one fixed key, keeping the value on success and
 * dropping the error.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.NoWhenBranchMatchedException

object IntResultConverter {
    private val tag: String = EncodedStrings.StateSlotYankee.decodeString()
    fun convert(component: Outcome<Int, Throwable>): Signal<Int> {
        if (component is SuccessResult) {
            return Signal.Success(tag, component.value)
        }
        // Any Outcome that is neither SuccessResult nor ErrorResult throws instead of returning.
        if (component !is ErrorResult) {
            throw NoWhenBranchMatchedException()
        }
        return Signal.Failure(tag, null, ErrorKind.Specific.GenericError)
    }
}
