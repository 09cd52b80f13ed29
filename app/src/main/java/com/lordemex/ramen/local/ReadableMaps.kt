package com.lordemex.ramen.local

import com.facebook.react.bridge.ReadableMap
import com.google.gson.Gson

/** The map under [key] read as a [type] (through its JSON form); null when the key is absent. */
fun <T> ReadableMap.getNestedObject(key: String, type: Class<T>): T? =
    if (hasKey(key) && !isNull(key)) Gson().let { it.fromJson(it.toJson(getMap(key)!!.toHashMap()), type) } else null
