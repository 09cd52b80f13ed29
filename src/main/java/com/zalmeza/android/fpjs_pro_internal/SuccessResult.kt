/*
 * Success variant of Outcome holding a single value, with Nothing as its error type. Two instances
 * are equal only when they are of exactly the same class and hold equal values.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class SuccessResult<out V>(@JvmField val value: V) : Outcome<V, Nothing>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SuccessResult<*>

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Ok($value)"
    }
}
