/*
 * Maps an Outcome<Int, Throwable> to a Signal<Int> under its own tag, the same way
 * ErrorResultMapper does but with a different key.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object IntResultMapper2 {

    private val tag = Keys.IntValueSignal.decodeString()

    @JvmStatic
    fun toSignal(component: Outcome<Int, Throwable>): Signal<Int> {
        return when (component) {
            is SuccessResult<Int> -> {
                val result: Signal<Int> = Signal.Value(tag, component.value)
                result
            }

            is ErrorResult<Throwable> -> {
                // Any error, whatever its Throwable, becomes GenericError.
                Signal.Error(tag, null, GenericError)
            }
        }
    }

}
