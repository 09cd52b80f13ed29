/*
 * Wraps a ReadingSet's nested float readings as a Signal; an empty outer list counts as failure
 * and gives GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object NestedFloatResultFactory {

    private val key = EncodedStrings.Skipped.value()

    fun wrapReadings(result: ReadingSet): Signal<List<List<Float>>> {
        return if (result.readings().isEmpty()) {
            Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        } else {
            Signal.Resolved(key, result.readings())
        }
    }
}
