/*
 * Holds a failure value as the error side of Outcome, and compares and hashes by that value.
 */
package com.zalmeza.android.fpjs_pro_internal

class ErrorResult<E>(@JvmField val value: E) : Outcome<Nothing, E>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so only two ErrorResult instances with equal
        // values compare equal.
        if (other != null && javaClass == other.javaClass) {
            other as ErrorResult<*>
            if (value != other.value) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Err($value)"
    }
}
