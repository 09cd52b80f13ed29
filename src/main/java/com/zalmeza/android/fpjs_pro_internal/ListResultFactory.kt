/*
 * Wraps a list of strings as an always-resolved Signal under a fixed key.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ListResultFactory {

    private val key = EncodedStrings.Thistle.value()
    fun wrapList(list: List<String>): Signal<List<String>> {
        return Signal.Resolved(key, list)
    }
}
