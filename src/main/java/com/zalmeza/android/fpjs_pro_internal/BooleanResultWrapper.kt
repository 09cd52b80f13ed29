/*
 * Converts a nullable Boolean into a named Signal, treating null as a generic failure and any
 * non-null value as success.
 */
package com.zalmeza.android.fpjs_pro_internal

object BooleanResultWrapper {
    private val value = Keys.IvyState.decodeString()

    @JvmStatic
    fun mapBooleanResult(result: Boolean?): Signal<Boolean> {
        return result?.let {
            Signal.Success(value, it)
        } ?: run {
            Signal.Failure(value, null, ErrorKind.Specific.GenericError)
        }
    }
}
