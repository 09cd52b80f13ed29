package com.zalmeza.android.fpjs_pro_internal

/** A signal read as key-value pairs. */
class KeyValueMap(val entries: Map<String, String>)

/** Derives the one integer that is sent for a [KeyValueMap]: the same pairs give the same number. */
object KeyValueMapEncoder {
    fun encode(map: KeyValueMap): Int = map.entries.hashCode()
}
