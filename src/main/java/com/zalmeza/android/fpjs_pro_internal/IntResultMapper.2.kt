package com.zalmeza.android.fpjs_pro_internal

import kotlin.NoWhenBranchMatchedException

object IntResultMapper {
    private val tag: String = EncodedStrings.IntMapperKey.decodeString()

    fun map(component: Outcome<Int, Throwable>): Signal<Int> {
        if (component is SuccessResult) {
            return Signal.Success(this.tag, component.value as Int)
        }
        if (component !is ErrorResult) {
            throw NoWhenBranchMatchedException()
        }
        val error = component.value as Throwable
        // The thrown cause is discarded, so every failure reports GenericError with a null value
        // under this tag.
        return Signal.Failure(this.tag, null, ErrorKind.Specific.GenericError)
    }
}
