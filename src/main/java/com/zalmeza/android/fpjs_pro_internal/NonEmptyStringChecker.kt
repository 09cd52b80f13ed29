/*
 * Wraps a string as a Signal: non-empty gives Found, and null or empty gives Failed with
 * GenericError, both under a name decoded once at init.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object NonEmptyStringChecker {
    private val name: String = Keys.Pivot.decodeString()

    @JvmStatic
    fun check(value: String?): Signal<String> {
        return if (!value.isNullOrEmpty()) {
            Signal.Found(value, name)
        } else {
            Signal.Failed<String>(reason = ErrorKind.Specific.GenericError, name = name)
        }
    }
}
