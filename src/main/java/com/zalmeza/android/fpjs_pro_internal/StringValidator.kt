/*
 * Returns Found for a non-empty string and Failed with GenericError for null or empty, labelling
 * both with the name decoded from Keys.Gate.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringValidator {
    private val encodedName: String = Keys.Gate.decodeString()

    @JvmStatic
    fun validate(value: String?): Signal<String> {
        return if (!value.isNullOrEmpty()) {
            Signal.Found(value = value, encodedName)
        } else {
            Signal.Failed<String>(reason = ErrorKind.Specific.GenericError, name = encodedName)
        }
    }
}
