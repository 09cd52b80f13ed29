/*
 * Declares a sealed base whose every subclass must supply value(), covariant in T.
 */
package com.zalmeza.android.fpjs_pro_internal

sealed class SealedResult<out T> {
    abstract fun value(): T
}
