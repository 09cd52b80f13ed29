package com.lordemex.ramen.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** Turns plain values (maps, lists, numbers, strings, booleans) into the bridge's map for JavaScript. */
class ReactConverter {
    fun convert(values: Map<String, Any?>): WritableMap? = Arguments.makeNativeMap(values)
}
