/*
 * Turns an Outcome<Int, Throwable> into a Signal<Int> that carries one fixed tag, and keeps the
 * Int when the outcome is a success.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError

internal object ErrorResultMapper {

    private val tag = Keys.ABullet.decodeString()

    @JvmStatic
    fun toIntResult(component: Outcome<Int, Throwable>): Signal<Int> {
        return when (component) {

            is SuccessResult<Int> -> {
                val result: Signal<Int> = Signal.Value(tag, component.value)
                result
            }

            is ErrorResult<Throwable> -> {
                // The Throwable is discarded, so every failure maps to GenericError with null as
                // the middle argument.
                Signal.Error(tag, null, GenericError)
            }
        }
    }
}
